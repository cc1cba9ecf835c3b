package cn.belrilia.wqyy.service.sys.impl;

import cn.belrilia.wqyy.dao.wqyy.ThirdOrganizationMapper;
import cn.belrilia.wqyy.entity.sys.ThirdOrganization;
import cn.belrilia.wqyy.service.sys.IThirdOrganizationService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 第三方机构表 服务实现类
 * </p>
 *
 */
@RequiredArgsConstructor
@Service
@Transactional(readOnly = true)
public class ThirdOrganizationServiceImpl extends ServiceImpl<ThirdOrganizationMapper, ThirdOrganization> implements IThirdOrganizationService {

}
