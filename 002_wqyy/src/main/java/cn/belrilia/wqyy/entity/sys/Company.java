/*
 * Company record holding only a numeric key and a name; MyBatis-Plus generates the id on insert
 * when it is null, following the ASSIGN_ID strategy.
 */
package cn.belrilia.wqyy.entity.sys;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 *  公司信息
 * </p>
 */
@Data
public class Company implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 公司id（cid）
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 公司名称
     */
    private String name;

}
