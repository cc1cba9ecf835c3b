/*
 * MyBatis-Plus mapper for Company rows that adds one lookup taking both a company name and a
 * uniscid.
 */
package cn.belrilia.wqyy.dao.dynamic.bigdata;

import cn.belrilia.wqyy.entity.sys.Company;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;

public interface CompanyMapper extends BaseMapper<Company> {
  /**
   * Both arguments are bound by name, so the mapped statement refers to them as companyName and
   * uniscid.
   */
  Company getCompanyByCompanyNameAndUniscid(@Param("companyName") String companyName,@Param("uniscid") String uniscid);
}
