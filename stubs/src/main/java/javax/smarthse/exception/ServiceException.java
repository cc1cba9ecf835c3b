/** Stand-in for the maker's exception library: a business failure whose message is shown to the caller. */
package javax.smarthse.exception;

/**
 * 业务异常
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ServiceException() {
        super();
    }

    public ServiceException(String message) {
        super(message);
    }
}
