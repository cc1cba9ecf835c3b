/** Stand-in for the maker's third-organisation library: a dictionary item an organisation may hold (table third_org_info_dic). */
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 第三方机构项目字典
 */
@Data
@TableName("third_org_info_dic")
public class ThirdOrgInfoDic implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
}
