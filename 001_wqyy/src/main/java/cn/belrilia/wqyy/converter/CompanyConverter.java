/*
 * Declares a MapStruct list conversion from Company entities to LoginCompany objects, exposed as a
 * Spring bean.
 */
package cn.belrilia.wqyy.converter;

import cn.belrilia.wqyy.bootstrap.security.token.LoginCompany;
import cn.belrilia.wqyy.entity.sys.Company;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface CompanyConverter {
  List<LoginCompany> entityList2VoList(List<Company> companyList);
}
