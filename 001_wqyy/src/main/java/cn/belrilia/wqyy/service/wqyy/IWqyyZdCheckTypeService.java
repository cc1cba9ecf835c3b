package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyZdCheckType;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 站点项目 服务类
 * </p>
 *
 */
public interface IWqyyZdCheckTypeService extends IService<WqyyZdCheckType> {

}
