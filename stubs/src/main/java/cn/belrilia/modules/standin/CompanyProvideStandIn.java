/**
 * Stand-in for the remote company services: reads the company table; the detail area is the most
 * precise area the company has.
 */
package cn.belrilia.modules.standin;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyLoginModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public class CompanyProvideStandIn implements ICompanyProvideByHSEService, ICompanyProvideBySuperviseService {

    private final JdbcTemplate jdbc;

    public CompanyProvideStandIn(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @Override
    public CompanyBaseInfoModel getCompanyById(Long cid) {
        List<CompanyBaseInfoModel> list = jdbc.query("SELECT c.id, c.name, c.province_id, c.city_id, c.area_id, c.street_id,"
                + " c.occ_manager_name, c.occ_manager_tel, d.id area_detail_id, d.name area_detail_name FROM company c"
                + " LEFT JOIN sys_area d ON d.id = COALESCE(c.street_id, c.area_id, c.city_id, c.province_id)"
                + " WHERE c.id = ? AND c.is_valid = 1", new BeanPropertyRowMapper<>(CompanyBaseInfoModel.class), cid);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<CompanyLoginModel> getLoginModelByUnifiedSocialCc(String unifiedSocialCc) {
        return jdbc.query("SELECT id, name, unified_social_cc FROM company WHERE unified_social_cc = ? AND is_valid = 1"
                + " ORDER BY id", new BeanPropertyRowMapper<>(CompanyLoginModel.class), unifiedSocialCc);
    }
}
