/*
 * Exposes the steps of an appointment under /app/appointment, with each endpoint delegating to
 * IWqyyAppointmentService or IWqyyAppointmentItemService and wrapping the result with
 * ResponseData.success. Two endpoints take their scope from the login session through ShiroUtil:
 * company base info uses the session's cid and the record list uses the user id. All the others
 * take an appointmentId from the request. The submission is split into partOne, partTwo and
 * partThree. Only partOne's body goes through bean validation, and only partThree turns a service
 * exception into a fail response; the other endpoints let exceptions propagate.
 */
package cn.belrilia.wqyy.controller.app.appointment;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.wqyy.bootstrap.security.service.ShiroUtil;
import cn.belrilia.wqyy.controller.ControllerSupport;
import cn.belrilia.wqyy.model.param.appointment.IdParam;
import cn.belrilia.wqyy.model.param.appointment.PartOneParam;
import cn.belrilia.wqyy.model.param.appointment.PartTwoParam;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentDateInfo;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentInfo;
import cn.belrilia.wqyy.model.vo.appointment.CompanyBaseInfo;
import cn.belrilia.wqyy.model.vo.appointment.ContactsInfo;
import cn.belrilia.wqyy.model.vo.appointment.RecordInfo;
import cn.belrilia.wqyy.model.vo.appointment.StatusAndChangeDateInfo;
import cn.belrilia.wqyy.service.wqyy.IWqyyAppointmentItemService;
import cn.belrilia.wqyy.service.wqyy.IWqyyAppointmentService;

import com.github.pagehelper.PageInfo;

import jakarta.validation.Valid;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 预约信息表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/app/appointment")
@RequiredArgsConstructor
public class AppointmentController extends ControllerSupport {
  /**
   * Both services are injected through the Lombok-generated constructor for the final fields, so
   * neither can be reassigned after construction.
   */
  private final IWqyyAppointmentService wqyyAppointmentService;
  private final IWqyyAppointmentItemService wqyyAppointmentItemService;

  /**
   * 获取申请机构基本信息
   */
  @GetMapping("/companyBaseInfo")
  public ResponseData<CompanyBaseInfo> companyBaseInfo() {
    // The company id comes from the current login, not from a request parameter, so the result
    // always belongs to the session's company.
    Long cid = ShiroUtil.getCid();
    CompanyBaseInfo companyBaseInfo = wqyyAppointmentService.companyBaseInfo(cid);
    return ResponseData.success(companyBaseInfo);
  }

  /**
   * 提交第一部分
   */
  @PostMapping("/partOne")
  public ResponseData<AppointmentInfo> appointmentPart1(@Valid @RequestBody PartOneParam partOneParam) {
    // @Valid makes Spring check the constraints on PartOneParam before this call. The bodies for
    // partTwo and partThree get no such check.
    AppointmentInfo appointmentInfo = wqyyAppointmentService.appointmentPart1(partOneParam);
    return ResponseData.success(appointmentInfo);
  }

  /**
   * 判断当前的预约是否存在服务项
   */
  @GetMapping("/appointmentNum")
  public ResponseData<Integer> appointmentNum(Long appointmentId) {
    // The raw count is returned, and the client decides whether service items exist by comparing
    // it with zero.
    int num = wqyyAppointmentItemService.appointmentNum(appointmentId);
    return ResponseData.success(num);
  }

  /**
   * 获取预约日期信息
   */
  @GetMapping("/appointmentDateList")
  public ResponseData<AppointmentDateInfo> appointmentDateInfoList(Long appointmentId) {
    // The appointmentId is bound from a query parameter of the same name. If the parameter is
    // omitted, null is passed to the service.
    AppointmentDateInfo appointmentDateInfo = wqyyAppointmentService.appointmentDateInfoList(appointmentId);
    return ResponseData.success(appointmentDateInfo);
  }

  /**
   * 第二步
   */
  @PostMapping("/partTwo")
  public ResponseData<AppointmentInfo> appointmentPart2(@RequestBody PartTwoParam partTwoParam) {
    // No @Valid here, so the service receives the body exactly as it was bound.
    AppointmentInfo appointmentInfo = wqyyAppointmentService.appointmentPart2(partTwoParam);
    return ResponseData.success(appointmentInfo);
  }

  /**
   * 第三步
   * partThree
   */
  @PostMapping("/partThree")
  public ResponseData<String> appointmentPart3(@RequestBody IdParam idParam) {
    // Any exception from the third step is caught and its message is sent back through
    // ResponseData.fail, so the client gets a failure body instead of an error propagating out of
    // the handler.
    try {
      wqyyAppointmentService.appointmentPart3(idParam.getAppointmentId());
    } catch (Exception e) {
      return ResponseData.fail(e.getMessage());
    }
    return ResponseData.success();
  }

  /**
   * 根据预约信息 ID 获取预约信息
   */
  @GetMapping("/info")
  public ResponseData<AppointmentInfo> info(Long appointmentId) {
    AppointmentInfo vo = wqyyAppointmentService.getInfoById(appointmentId);
    return ResponseData.success(vo);
  }

  /**
   * 根据预约信息 ID 获取预约信息基本信息
   */
  @GetMapping("/baseInfo")
  public ResponseData<AppointmentInfo> baseInfo(Long appointmentId) {
    AppointmentInfo appointmentInfo = wqyyAppointmentService.baseInfo(appointmentId);
    return ResponseData.success(appointmentInfo);
  }

  /**
   * 获取联系信息
   */
  @GetMapping("/orgContacts")
  public ResponseData<List<ContactsInfo>> orgContacts(Long appointmentId) {
    List<ContactsInfo> contactsInfoList = wqyyAppointmentService.getOrgContacts(appointmentId);
    return ResponseData.success(contactsInfoList);
  }

  /**
   * 查询服务列表
   */
  @GetMapping("/list")
  public ResponseData<JqGridData<RecordInfo>> list(JqGridParam param) {
    // The record list is scoped by the logged-in user id, whereas companyBaseInfo is scoped by
    // cid.
    Long userId = ShiroUtil.getUserId();
    PageInfo<RecordInfo> pageInfo = this.wqyyAppointmentService.recordInfoListPage(param, userId);
    // The page result is wrapped together with the same grid parameters that drove the query.
    return ResponseData.success(new JqGridData<>(pageInfo, param));
  }

  /**
   * 获取预约档案 预约状态 和 预约状态变更时间
   */
  @GetMapping("/getStatusAndChangeDateInfo")
  public ResponseData<StatusAndChangeDateInfo> getStatusAndChangeDateInfo(Long appointmentId) {
    StatusAndChangeDateInfo statusAndChangeDateInfo = this.wqyyAppointmentService.getStatusAndChangeDateInfo(appointmentId);
    return ResponseData.success(statusAndChangeDateInfo);
  }

}
