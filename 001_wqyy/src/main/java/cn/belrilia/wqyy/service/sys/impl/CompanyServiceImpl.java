/*
 * Finds one Company by name plus uniscid through CompanyMapper, refusing blank input before
 * querying; the other CRUD methods come from ServiceImpl, all under a read-only transaction.
 */
package cn.belrilia.wqyy.service.sys.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.wqyy.converter.CompanyConverter;
import cn.belrilia.wqyy.dao.dynamic.bigdata.CompanyMapper;
import cn.belrilia.wqyy.entity.sys.Company;
import cn.belrilia.wqyy.service.sys.ICompanyService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 公司信息 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class CompanyServiceImpl extends ServiceImpl<CompanyMapper, Company> implements ICompanyService {

    /**
     * Final, so the Lombok-generated constructor injects it.
     */
    private final CompanyConverter companyConverter;

    @Override
    public Company getCompanyByCompanyNameAndUniscid(String companyName, String uniscid) {
        // StrUtil.isBlank treats null, empty and whitespace-only as blank, so " " for either
        // argument returns null with no database call.
        if (StrUtil.isBlank(companyName) || StrUtil.isBlank(uniscid)) {
            return null;
        }
        return baseMapper.getCompanyByCompanyNameAndUniscid(companyName, uniscid);
    }
}
