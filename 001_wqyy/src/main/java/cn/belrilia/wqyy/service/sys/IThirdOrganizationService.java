package cn.belrilia.wqyy.service.sys;

import cn.belrilia.wqyy.entity.sys.ThirdOrganization;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 第三方机构表 服务类
 * </p>
 *
 */
public interface IThirdOrganizationService extends IService<ThirdOrganization> {

}
