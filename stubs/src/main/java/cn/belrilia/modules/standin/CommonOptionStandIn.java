/**
 * Stand-in for the remote option-list services: industries (sys_industry) and economy types (sys_economy).
 */
package cn.belrilia.modules.standin;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysEconomyProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysIndustryProvideService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public class CommonOptionStandIn implements ISysIndustryProvideService, ISysEconomyProvideService {

    private static final String INDUSTRY = "SELECT id, pid, code, pcode, name, level, is_leaf, industry_code1, industry_code2,"
            + " industry_code3, industry_code4, industry_name1, industry_name2, industry_name3, industry_name4, harm_level,"
            + " industry_type FROM sys_industry WHERE is_valid = 1";

    private final JdbcTemplate jdbc;

    public CommonOptionStandIn(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @Override
    public List<IndustryModel> getIndustryListByPid(Long pid) {
        return jdbc.query(INDUSTRY + " AND pid = ? ORDER BY code, id", new BeanPropertyRowMapper<>(IndustryModel.class), pid);
    }

    @Override
    public List<IndustryModel> searchIndustryList(String keyword, Integer level) {
        return jdbc.query(INDUSTRY + " AND level = ? AND name LIKE CONCAT('%', ?, '%') ORDER BY code, id",
                new BeanPropertyRowMapper<>(IndustryModel.class), level, StringUtils.defaultString(keyword));
    }

    @Override
    public List<SysParamModel> getEconomyList() {
        return jdbc.query("SELECT id, code param_code, name param_value FROM sys_economy WHERE is_valid = 1 ORDER BY sort, id",
                new BeanPropertyRowMapper<>(SysParamModel.class));
    }
}
