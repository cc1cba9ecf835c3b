/*
 * Plain MyBatis-Plus CRUD mapper for WqyyZdCheckType rows, adding no methods.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyZdCheckType;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface WqyyZdCheckTypeMapper extends BaseMapper<WqyyZdCheckType> {

}
