package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyAppointment;
import cn.belrilia.wqyy.model.param.appointment.WqyyResponsivityParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleSearchParam;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentDateItem;
import cn.belrilia.wqyy.model.vo.appointment.CompanyBaseInfo;
import cn.belrilia.wqyy.model.vo.appointment.RecordInfo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyResponsivityVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleCompanyVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeDetailDataVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeHarmFactorVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WqyyAppointmentMapper extends BaseMapper<WqyyAppointment> {

  /**
   * 获取最近一次体检记录
   * @param userId
   * @return
   */
  List<RecordInfo> recordInfoList(@Param("userId") Long userId);

  /**
   * 按时间获取所有企业
   * @param param
   * @return
   */
  List<WqyyScheduleCompanyVo> getAllCompanyListByTime(WqyyScheduleSearchParam param);

  /**
   * 获取所有体检过的年份
   * @param orgId
   * @return
   */
  List<AppointmentDateItem> appointmentDateList(@Param("orgId") Long orgId);

  /**
   * 根据部分条件获取所有体检过的年份
   * @param orgId
   * @return
   */
  List<AppointmentDateItem> appointmentDateBaseList(@Param("orgId") Long orgId);

  /**
   * 获取企业体检汇总信息-月
   * @param param
   * @return
   */
  List<WqyySubscribeDetailDataVo> getSubscribeDataByMonth(WqyyScheduleSearchParam param);

  /**
   * 查询企业的基本信息
   * @param cid
   * @return
   */
  CompanyBaseInfo companyBaseInfo(@Param("cid") Long cid);

  /**
   * 获得统一社会信用代码
   * @param cid
   * @return
   */
  String getUnifiedSocialCcByCid(@Param("cid") Long cid);

  /**
   * 获取预约表某一个cid下的健康影响因素ID
   */
  String getSubscribeHarmIdByCid(Long cid);

  /**
   * 获取预约表某一个cid下的健康影响因素名
   * @param harmIdList
   * @return
   */
  List<WqyySubscribeHarmFactorVo> getHarmName(@Param("harmIdList") List<Long> harmIdList);

  /**
   * 首页--查询市级响应时间总平均时长
   * @param param
   * @return
   */
  WqyyResponsivityVo getResponsivityData(WqyyResponsivityParam param);

  /**
   * 首页--查询市级响应时间各市区平均时长
   * @param param
   * @return
   */
  List<WqyyResponsivityVo> getResponsivityListData(WqyyResponsivityParam param);

  /**
   * 详情页--查询响应时间总平均时长
   * @param param
   * @return
   */
  WqyyResponsivityVo getCityResponsivityData(WqyyResponsivityParam param);

  /**
   * 详情页--查询响应时间各市区平均时长
   * @param param
   * @return
   */
  List<WqyyResponsivityVo> getResponsivityDetail(WqyyResponsivityParam param);
}
