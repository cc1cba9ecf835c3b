/*
 * Serves organization lookups for mobile clients and accepts complaint submissions under /org.
 * Both organization queries force source to Mobile, isQueryPrimary to false and isShelves to 1
 * before calling IWqyyOrganizationService. For the paged list, this overwrites whatever the
 * request bound to those fields. Results are returned by calling setResult on a new ResponseData
 * instead of using the success factory. The check-type list uses a different ResponseData class
 * from the persistence package. A complaint is saved as it arrives, and the boolean from save
 * chooses between a success and a fail response.
 */
package cn.belrilia.wqyy.controller.app.org;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.wqyy.entity.wqyy.WqyyComplaint;
import cn.belrilia.wqyy.enums.WqyySourceEnum;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyComplaintService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationService;

import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 机构
 * </p>
 */
@RestController
@RequestMapping(value = "/org")
@RequiredArgsConstructor
@Slf4j
public class WqyyOrganizationManage {
  
  /**
   * The complaint service is used only by addComplaint, while every other endpoint goes through
   * the organization service.
   */
  private final IWqyyComplaintService wqyyComplaintService;
  private final IWqyyOrganizationService organizationService;

  /**
   * 查询机构返回分页列表
   */
  @Log(title = "条件查询机构信息分页列表")
  @GetMapping("/organizationList")
  @ResponseBody
  public ResponseData<JqGridData<WqyyOrganizationVo>> queryOrganizationData(JqGridParam param, WqyyOrganizationParam orgParam) {
    // These filters are set after request binding, so a client cannot widen the list beyond
    // mobile-source, non-primary, shelved (isShelves 1) organizations.
    orgParam.setSource(WqyySourceEnum.Mobile.getSource()).setIsQueryPrimary(false).setIsShelves(1);

    //分页查询查看机构列表
    PageInfo<WqyyOrganizationVo> page = organizationService.queryOrganizationData(param, orgParam);
    //封装查询出来的分页
    JqGridData<WqyyOrganizationVo> data = new JqGridData<>(page, param);
    //定义响应信息
    ResponseData<JqGridData<WqyyOrganizationVo>> responseData = new ResponseData<>();
    // Only the result is set on the response object; no status or message is set here.
    responseData.setResult(data);
    return responseData;
  }

  /**
   * 查询机构
   */
  @Log(title = "查看机构详情")
  @GetMapping("/organizationDetail")
  @ResponseBody
  public ResponseData<WqyyOrganizationVo> queryOrganizationData(Long organizationId) {
    // 固定查询条件
    WqyyOrganizationParam orgParam = new WqyyOrganizationParam()
            .setSource(WqyySourceEnum.Mobile.getSource())
            .setIsQueryPrimary(false)
            .setId(organizationId)
            .setIsShelves(1);
    //查询数据
    WqyyOrganizationVo organizationVo = organizationService.queryOrganizationDataById(orgParam);
    //定义响应信息
    ResponseData<WqyyOrganizationVo> data = new ResponseData<>();
    // If the service finds no organization, organizationVo is null and is placed in the response
    // as is.
    data.setResult(organizationVo);
    return data;
  }

  /**
   * 体检预约范围列表：
   */
  @Log(title = "体检预约范围列表")
  @GetMapping("/checkTypeList")
  @ResponseBody
  public cn.belrilia.common.framework.database.persistence.ResponseData<List<WqyyOrganizationCheckTypeVo>> queryCheckTypeList() {
    //查询
    List<WqyyOrganizationCheckTypeVo> checkTypeList = organizationService.queryCheckTypeList();
    //定义响应信息
    cn.belrilia.common.framework.database.persistence.ResponseData<List<WqyyOrganizationCheckTypeVo>> data = new cn.belrilia.common.framework.database.persistence.ResponseData<>();
    // This ResponseData is the persistence-package class, written fully qualified because the
    // simple name already refers to the core domain type imported above.
    data.setResult(checkTypeList);
    return data;
  }

  /**
   * Without a leading slash, the path still combines with the class mapping to /org/addComplaint.
   */
  @PostMapping("addComplaint")
  public ResponseData<String> addComplaint(@RequestBody WqyyComplaint wqyyComplaint){
    // The WqyyComplaint entity is bound straight from the JSON body and saved without @Valid, so
    // any field the client sends, id included, reaches save.
    boolean save = wqyyComplaintService.save(wqyyComplaint);
    // save reports success as a boolean, so a false result becomes a fail response instead of an
    // exception.
    if (save){
      return ResponseData.success();
    }
    return ResponseData.fail();
  }
}
