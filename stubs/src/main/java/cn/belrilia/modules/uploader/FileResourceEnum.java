/** Stand-in for the maker's uploader library: the systems that own uploaded files. */
package cn.belrilia.modules.uploader;

/**
 * 附件来源：code 用作目录名，value 存入 sys_file.resource
 */
public enum FileResourceEnum {

    /**
     * 网上预约
     */
    WQYY("wqyy", 7);

    private final String code;
    private final Integer value;

    FileResourceEnum(String code, Integer value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public Integer getValue() {
        return value;
    }
}
