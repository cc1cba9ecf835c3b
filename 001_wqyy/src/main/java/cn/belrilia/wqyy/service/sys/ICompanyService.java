/*
 * Declares a company lookup by name and uniscid, on top of MyBatis-Plus CRUD for Company.
 */
package cn.belrilia.wqyy.service.sys;

import cn.belrilia.wqyy.entity.sys.Company;

import com.baomidou.mybatisplus.extension.service.IService;

public interface ICompanyService extends IService<Company> {
    Company getCompanyByCompanyNameAndUniscid(String companyName, String uniscid);
}
