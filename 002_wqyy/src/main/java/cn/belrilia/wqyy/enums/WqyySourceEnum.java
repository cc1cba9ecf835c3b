/*
 * Maps each client source byte code to a display name, with Lombok generating the getters and the
 * constructor.
 */
package cn.belrilia.wqyy.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum  WqyySourceEnum {
    Mobile((byte)1,"移动端"),
    Supervise((byte)2,"监管端"),
    Organization((byte)3,"机构端"),
    Enterprise((byte)4,"企业端"),
    Maintenance((byte)5,"运维端"),
    ;
    private final Byte source;
    private final String name;

    /**
     * Scans the constants in order and returns null when nothing matches. A null argument also
     * gives null, because equals is called on the constant's Byte.
     */
    public static String getName(Byte source){
        for (WqyySourceEnum sourceEnum : values()){
            if (sourceEnum.source.equals(source)){
                return sourceEnum.name;
            }
        }
        return null;
    }
}
