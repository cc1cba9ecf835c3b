/** Stand-in for the maker's third-organisation library: an organisation's link to a dictionary item (table third_org_info). */
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 第三方机构项目项
 */
@Data
@TableName("third_org_info")
public class ThirdOrgInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 机构id
     */
    private Long orgId;

    /**
     * 字典项id
     */
    private Long infoDicId;
}
