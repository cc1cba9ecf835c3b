/**
 * Stand-in for the 浙里办 sign-in service (not rebuilt): answers from the zlb_user_info table of known
 * accounts and the zlb_ticket table of issued tickets; an unknown account or ticket gives null, as a
 * failed look-up does.
 */
package cn.belrilia.modules.standin;

import cn.belrilia.modules.datacentre.model.zlb.LegalPersonInfo;
import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;
import cn.belrilia.modules.datacentre.provider.zlb.IZlbUserInfoProviderService;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class ZlbUserInfoProviderStandIn implements IZlbUserInfoProviderService {

    private final JdbcTemplate jdbc;

    public ZlbUserInfoProviderStandIn(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @Override
    public String getUserIdByTicket(String ticket) {
        List<String> list = jdbc.queryForList("SELECT zlb_user_id FROM zlb_ticket WHERE ticket = ?", String.class, ticket);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public ZlbUserInfo getUserInfo(String userId, String userType) {
        List<ZlbUserInfo> list = jdbc.query("SELECT user_type, legal_person_name, unified_social_id FROM zlb_user_info"
                + " WHERE zlb_user_id = ?", (rs, i) -> {
            ZlbUserInfo info = new ZlbUserInfo();
            info.setUserType(rs.getString("user_type"));
            LegalPersonInfo legalPerson = new LegalPersonInfo();
            legalPerson.setName(rs.getString("legal_person_name"));
            legalPerson.setUnifiedSocialId(rs.getString("unified_social_id"));
            info.setLegalPersonInfo(legalPerson);
            return info;
        }, userId);
        return list.isEmpty() ? null : list.get(0);
    }
}
