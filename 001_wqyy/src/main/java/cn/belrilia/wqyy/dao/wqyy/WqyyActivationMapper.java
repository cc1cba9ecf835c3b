/*
 * Adds query methods for activation statistics, all taking a WqyyActivationSearchParam. The index
 * methods return lists of WqyyActivationIndexVo rows for the city and district views. The two
 * total methods return a single aggregate WqyyActivationIndexVo. The detail methods return
 * per-record views. The param object is passed without @Param, so mapped statements read its
 * properties directly by name.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyActivation;
import cn.belrilia.wqyy.model.param.activation.WqyyActivationSearchParam;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailByIdVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationIndexVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

public interface WqyyActivationMapper extends BaseMapper<WqyyActivation> {

  /**
   * 首页-市级列表-县市区
   * @return
   */
  List<WqyyActivationIndexVo> getIndexDataWithArea(WqyyActivationSearchParam param);

  List<WqyyActivationIndexVo> getCityArea(WqyyActivationSearchParam param);

  /**
   * 首页-市级列表
   * @return
   */
  List<WqyyActivationIndexVo> getIndexData(WqyyActivationSearchParam param);

  List<WqyyActivationIndexVo> getCityIndexData(WqyyActivationSearchParam param);

  WqyyActivationIndexVo getIndexDataTotal(WqyyActivationSearchParam param);

  WqyyActivationIndexVo getIndexDataTotalIdStr(WqyyActivationSearchParam param);

  /**
   * 首页--详情列表-激活率展示
   * @param param
   * @return
   */
  List<WqyyActivationDetailVo> getLastLoginDetailData(WqyyActivationSearchParam param);

  List<WqyyActivationDetailVo> getDetailData(WqyyActivationSearchParam param);

  /**
   * Unlike the other detail queries, this one returns WqyyActivationDetailByIdVo rows.
   */
  List<WqyyActivationDetailByIdVo> getDetailDataById(WqyyActivationSearchParam param);
}
