/*
 * Implements CompanyConverter. The list method returns null for a null list; otherwise it returns
 * a new list in the same order, with each Company passed through companyToLoginCompany. That
 * helper keeps only id and name and returns null for a null element.
 */
package cn.belrilia.wqyy.converter;

import cn.belrilia.wqyy.bootstrap.security.token.LoginCompany;
import cn.belrilia.wqyy.entity.sys.Company;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CompanyConverterImpl implements CompanyConverter {

  @Override
  public List<LoginCompany> entityList2VoList(List<Company> companyList) {
    if (companyList == null) {
      return null;
    }

    List<LoginCompany> list = new ArrayList<LoginCompany>(companyList.size());
    for (Company company : companyList) {
      list.add(companyToLoginCompany(company));
    }

    return list;
  }

  /**
   * The per-item helper is not part of the interface and can only be reached through
   * entityList2VoList or a subclass; it copies id and name and nothing else.
   */
  protected LoginCompany companyToLoginCompany(Company company) {
    if (company == null) {
      return null;
    }

    LoginCompany loginCompany = new LoginCompany();

    loginCompany.setId(company.getId());
    loginCompany.setName(company.getName());

    return loginCompany;
  }
}
