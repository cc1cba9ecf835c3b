/*
 * Turns any exception thrown by a controller into a ResponseData body. An instanceof chain picks
 * the state and message: validation failures also get a field-to-message map as the result, Shiro
 * failures get login-expired, forbidden or re-login states, and service, RPC, unreadable-body,
 * upload-size and all other errors use the internal-server-error state. After the response is
 * chosen, the exception is logged with the caller's user id, URI and request parameters.
 */
package cn.belrilia.wqyy.framework.exception;

import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.wqyy.framework.Constant;
import cn.belrilia.wqyy.framework.utils.JwtUtil;
import cn.belrilia.wqyy.framework.utils.ServletUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.smarthse.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.rpc.RpcException;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthenticatedException;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;

/**
 * 异常处理器
 */
@ControllerAdvice
@Slf4j
public class BelriliaExceptionHandler extends SimpleMappingExceptionResolver {

    @ExceptionHandler(Exception.class)
    @ResponseBody
    public ResponseData<Object> dealException(Exception ex) {
        ResponseData<Object> r = new ResponseData<>();

        if (ex instanceof ConstraintViolationException) {
            Set<ConstraintViolation<?>> violations = ((ConstraintViolationException) ex).getConstraintViolations();
            HashMap<String, Object> map = new HashMap<>();
            violations.forEach(violation -> {
                //propertyPath是key 这里要把methodName 去掉 否则 前端界面不好看
                String path = violation.getPropertyPath().toString();
                // Only the text up to the first dot is dropped: "save.arg0.name" becomes
                // "arg0.name". A path with no dot gives indexOf -1, so substring(0) keeps the
                // whole path.
                String field = path.substring(path.indexOf(".") + 1);
                // When one field has several violations only one message survives, and since the
                // Set has no fixed order, which one is not defined.
                map.put(field, violation.getMessage());
            });
            r.setState(ResponseStateEnum.validate_fail.getValue());
            r.setMessage(ResponseStateEnum.validate_fail.getName());
            r.setResult(map);
        } else if (ex instanceof MethodArgumentNotValidException) {
            // This branch must come before BindException, because in Spring 6
            // MethodArgumentNotValidException is a subclass of BindException and would otherwise
            // take the later branch.
            List<ObjectError> allErrors = ((MethodArgumentNotValidException) ex).getBindingResult().getAllErrors();
            HashMap<String,Object> map = new HashMap<>();
            allErrors.forEach(error -> {
                // A class-level error is keyed by its object name. If one field has several errors,
                // only the last message is kept in the map.
                map.put(error instanceof FieldError ? ((FieldError) error).getField() : error.getObjectName(), error.getDefaultMessage());
            });
            r.setState(ResponseStateEnum.validate_fail.getValue());
            r.setMessage(ResponseStateEnum.validate_fail.getName());
            r.setResult(map);
        } else if (ex instanceof BindException) {
            List<ObjectError> allErrors = ((BindException) ex).getBindingResult().getAllErrors();
            HashMap<String,Object> map = new HashMap<>();
            allErrors.forEach(error -> {
                // Same keying rule as above: field errors by field name, class-level errors by
                // object name, and the last message for a key wins.
                map.put(error instanceof FieldError ? ((FieldError) error).getField() : error.getObjectName(), error.getDefaultMessage());
            });
            r.setState(ResponseStateEnum.validate_fail.getValue());
            r.setMessage(ResponseStateEnum.validate_fail.getName());
            r.setResult(map);
        } else if (ex instanceof UnauthenticatedException) {
            // UnauthenticatedException is a subclass of AuthorizationException in Shiro, so it
            // must be tested first to get the login-expired state rather than the forbidden one.
            r.setState(ResponseStateEnum.UNAUTHORIZED.getValue());
            r.setMessage("登入失效！");
        } else if (ex instanceof AuthorizationException) {
            r.setState(ResponseStateEnum.Unauthorized403.getValue());
            r.setMessage("无相关权限！");
        } else if (ex instanceof AuthenticationException) {
            // Checked after both authorization branches; the Shiro authentication type is a
            // separate branch of the exception tree, so the order between them does not change
            // which branch matches.
            r.setState(ResponseStateEnum.fail.getValue());
            r.setMessage("授权失败，请重新登录");
        }else if (ex instanceof ServiceException) {
            r.setState(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue());
            // The service message is passed to the client unchanged, while every branch below uses
            // a fixed message and hides the exception text.
            r.setMessage(ex.getMessage());
        } else if (ex instanceof RpcException) {
            r.setState(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue());
            r.setMessage("RPC服务错误！");
        } else if (ex instanceof HttpMessageNotReadableException){
            r.setState(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue());
            r.setMessage("参数有误！");
        } else if (ex instanceof MaxUploadSizeExceededException) {
            r.setState(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue());
            r.setMessage("文件太大！");
        } else {
            r.setState(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue());
            r.setMessage("操作失败！");
        }

        // A failure while reading the request or the token, for example with no current request or
        // an unparsable token, falls back to logging the exception alone; the chosen response is
        // returned either way.
        try {
            HttpServletRequest request = ServletUtils.getRequest();
            log.error("userId:{}-uri:{}-param:{}-统一捕获异常=>:", JwtUtil.getUserId(request.getHeader(Constant.TOKEN_HEADER_NAME)), request.getRequestURI(), ServletUtils.getRequestParam(request, "password"), ex);
        } catch (Exception e) {
            log.error("统一捕获异常=>:", ex);
        }

        return r;
    }

}
