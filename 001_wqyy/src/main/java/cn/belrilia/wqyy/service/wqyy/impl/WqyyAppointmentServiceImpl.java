/*
 * Handles employer health-exam appointments in three steps, plus the organization-side views and
 * response statistics for them. appointmentPart1 saves the appointment as a draft and replaces its
 * items. appointmentPart2 writes the chosen date into both appointmentDate and changeDate.
 * appointmentPart3 moves a draft to the submitted status, texts the organization's master contact
 * and writes a reservation log. Later reads treat a changeDate on a different day from
 * appointmentDate as a reschedule. Paged queries rely on PageHelper.startPage applying to the next
 * mapper query, and every response-rate query runs checkParam first to set the onlyCityLevelOrg
 * flag the mapper reads.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.wqyy.bootstrap.security.service.ShiroUtil;
import cn.belrilia.wqyy.converter.appointment.AppointmentConverter;
import cn.belrilia.wqyy.dao.wqyy.WqyyAppointmentMapper;
import cn.belrilia.wqyy.entity.wqyy.WqyyAppointment;
import cn.belrilia.wqyy.entity.wqyy.WqyyAppointmentItem;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationContact;
import cn.belrilia.wqyy.enums.appointment.AppointmentStatusEnum;
import cn.belrilia.wqyy.enums.appointment.AppointmentTypeEnum;
import cn.belrilia.wqyy.model.param.appointment.ItemInfo;
import cn.belrilia.wqyy.model.param.appointment.PartOneParam;
import cn.belrilia.wqyy.model.param.appointment.PartTwoParam;
import cn.belrilia.wqyy.model.param.appointment.WqyyResponsivityParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleSearchParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeSearchParam;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentDateInfo;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentDateItem;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentInfo;
import cn.belrilia.wqyy.model.vo.appointment.CompanyBaseInfo;
import cn.belrilia.wqyy.model.vo.appointment.ContactsInfo;
import cn.belrilia.wqyy.model.vo.appointment.RecordInfo;
import cn.belrilia.wqyy.model.vo.appointment.StatusAndChangeDateInfo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyResponsivityVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleCompanyVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeDetailDataVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeHarmFactorVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyActivationService;
import cn.belrilia.wqyy.service.wqyy.IWqyyAppointmentItemService;
import cn.belrilia.wqyy.service.wqyy.IWqyyAppointmentService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationContactService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationService;
import cn.belrilia.wqyy.service.wqyy.IWqyyReservationLogService;
import cn.belrilia.wqyy.service.wqyy.IWqyyScheduleService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用工单位预约信息表 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class WqyyAppointmentServiceImpl extends ServiceImpl<WqyyAppointmentMapper, WqyyAppointment> implements IWqyyAppointmentService {

    /**
     * Final collaborators like this one are filled through the Lombok-generated constructor.
     */
    private final IWqyyAppointmentItemService wqyyAppointmentItemService;
    private final IWqyyOrganizationContactService wqyyOrganizationContactService;
    private final IWqyyReservationLogService wqyyReservationLogService;
    private final IWqyyOrganizationService wqyyOrganizationService;
    private final IWqyyScheduleService wqyyScheduleService;
    private final IWqyyActivationService wqyyActivationService;

    /**
     * Not final, so it is left out of the generated constructor; Dubbo injects it as a remote
     * reference and it is used only for the submission SMS.
     */
    @DubboReference
    private ISMSProvideMasService masService;

    /**
     * Maps between request parameters, entities and view objects; used by the step-one and
     * step-two saves.
     */
    private final AppointmentConverter converter;

    /**
     * 用工单位设置第一部分
     *
     * @param param
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public AppointmentInfo appointmentPart1(PartOneParam param) {
        // 转换为实体类
        WqyyAppointment wqyyAppointment = converter.partOneParam2WqyyAppointment(param);
        // Every run of step one sets the status back to DRAFT, whether the row is new or already
        // exists.
        wqyyAppointment.setStatus(AppointmentStatusEnum.DRAFT.getCode());
        // The company id comes from the logged-in Shiro subject, not from the request, and the
        // credit code is then looked up by that id.
        wqyyAppointment.setCid(ShiroUtil.getCid());
        String unifiedSocialCc = baseMapper.getUnifiedSocialCcByCid(wqyyAppointment.getCid());
        wqyyAppointment.setUnifiedSocialCc(unifiedSocialCc);

        // 判断是否修改
        if (Objects.nonNull(param.getAppointmentId())) {
            // With the id set, saveOrUpdate updates that row; without it, a new row is inserted.
            wqyyAppointment.setId(param.getAppointmentId());
        }

        // 保存或修改
        saveOrUpdate(wqyyAppointment);

        // 保存预约项目
        wqyyAppointmentItemService.delByAppointmentId(param.getAppointmentId());
        // The appointment's previous items were deleted just before, so this batch replaces the
        // item set rather than adding to it.
        List<WqyyAppointmentItem> wqyyAppointmentItems = converter.itemInfo2WqyyAppointmentItem(param.getItems());
        // Items are linked through wqyyAppointment.getId(), which for a new draft is read back
        // from the entity after the insert above.
        wqyyAppointmentItems.forEach(wqyyAppointmentItem -> wqyyAppointmentItem.setAppointmentId(wqyyAppointment.getId()));
        wqyyAppointmentItemService.saveOrUpdateBatch(wqyyAppointmentItems);

        // 转换返回
        AppointmentInfo appointmentInfo = converter.wqyyAppointment2AppointmentInfo(wqyyAppointment);
        // The converter's output gets appointmentId set explicitly from the saved entity's id.
        appointmentInfo.setAppointmentId(wqyyAppointment.getId());
        List<ItemInfo> itemInfos = converter.wqyyAppointmentItem2ItemInfo(wqyyAppointmentItems);
        appointmentInfo.setItems(itemInfos);
        return appointmentInfo;
    }

    /**
     * 用工单位预约第二步
     *
     * @param param
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public AppointmentInfo appointmentPart2(PartTwoParam param) {
        // 查询第一步数据
        AppointmentInfo info = this.getInfoById(param.getAppointmentId());
        // 把第二步的保存到第一步
        WqyyAppointment wqyyAppointment = converter.appointmentInfo2WqyyAppointment(info);
        // changeDate and appointmentDate start out equal; recordInfoList and
        // getStatusAndChangeDateInfo only report a reschedule once changeSubscribe moves
        // changeDate to another day.
        wqyyAppointment.setChangeDate(param.getAppointmentDate());
        wqyyAppointment.setAppointmentDate(param.getAppointmentDate());
        // The id is copied back from the step-one view, which carries it as appointmentId.
        wqyyAppointment.setId(info.getAppointmentId());
        // 执行更新
        this.updateById(wqyyAppointment);
        // Only the date is updated on the returned view; the other fields are as they were read
        // before the update.
        info.setAppointmentDate(param.getAppointmentDate());
        return info;
    }

    /**
     * 查询预约信息
     *
     * @param appointmentId
     * @return
     */
    @Override
    public AppointmentInfo getInfoById(Long appointmentId) {
        WqyyAppointment appointment = getById(appointmentId);
        // A missing appointment gives null here, while baseInfo and appointmentPart3 throw for the
        // same case.
        if (Objects.isNull(appointment)) {
            return null;
        }
        AppointmentInfo info = new AppointmentInfo();
        // copyProperties fills the fields whose names match; the entity id is set separately
        // because the view names it appointmentId.
        BeanUtils.copyProperties(appointment, info);
        info.setAppointmentId(appointment.getId());


        // 查询预约项目数据
        List<ItemInfo> items = wqyyAppointmentItemService.listByAppointmentId(appointmentId);
        info.setItems(items);
        return info;
    }

    /**
     * 企业确认预约 - 提交预约信息
     *
     * @param appointmentId
     */
    @Override
    @Transactional(readOnly = false)
    public void appointmentPart3(Long appointmentId) {
        // 根据主键获取预约信息
        WqyyAppointment appointment = getById(appointmentId);
        if (Objects.isNull(appointment)) {
            throw new RuntimeException("传入预约id有误,请检查");
        }

        // 判断当前是否可以提交
        if (!AppointmentStatusEnum.DRAFT.getCode().equals(appointment.getStatus())) {
            // Only a DRAFT appointment can be submitted, so a second submission fails here before
            // any SMS or log is written.
            throw new RuntimeException("当前预约已提交,请勿重复提交");
        }

        //通过预约单所属机构ID与机构负责人，查询机构负责人联系方式
        LambdaQueryWrapper<WqyyOrganizationContact> contactWrapper = Wrappers.<WqyyOrganizationContact>lambdaQuery()
            .eq(WqyyOrganizationContact::getOrganizationId, appointment.getOrgId())
            .eq(WqyyOrganizationContact::getIsMaster, true)
            .eq(WqyyOrganizationContact::getIsValid, true);
        // The query looks only for the valid master contact of the organization named on the
        // appointment.
        WqyyOrganizationContact masterContact = wqyyOrganizationContactService.getOne(contactWrapper);
        // The SMS is sent only when that contact exists and has a non-blank phone; otherwise
        // submission goes on without a notice.
        if (masterContact != null&& StringUtils.isNotBlank(masterContact.getPhone())) {
            String principalPhone = masterContact.getPhone();
            // The message carries today's submission date, not the chosen appointment date.
            String date = DateUtil.format(new Date(), "yyyy年/MM月/dd日");
            String companyName = appointment.getCompanyName();
            try {
                masService.sendSms(principalPhone, "【" + companyName + "】于【" + date + "】向贵机构预约了职业健康体检，请及时登陆“浙里卫企-专业机构端”（网址：https://portal.example:8184/login）进行响应。");
            } catch (Exception e) {
                // A failed send is only logged, so the status change and reservation log still go
                // through.
                log.error("发送短信失败{}", e.getMessage());
            }
        }

        // 更新状态
        appointment.setStatus(AppointmentStatusEnum.COMPANY_MADE_APPOINTMENT.getCode());

        // 提交完成预约后 存放一份预约日志在 预约日志表
        wqyyReservationLogService.addLog(appointmentId, AppointmentStatusEnum.COMPANY_MADE_APPOINTMENT.getCode(), ShiroUtil.getUserId());

        // 执行更新
        updateById(appointment);
    }

    /**
     * 查询预约单基础
     *
     * @param appointmentId
     * @return
     */
    @Override
    public AppointmentInfo baseInfo(Long appointmentId) {
        // 根据主键获取预约信息
        WqyyAppointment appointment = getById(appointmentId);
        if (Objects.isNull(appointment)) {
            // Unlike getInfoById, this throws for an unknown id, and it returns neither the items
            // nor appointmentId.
            throw new RuntimeException("传入预约id有误,请检查");
        }
        AppointmentInfo info = new AppointmentInfo();
        BeanUtils.copyProperties(appointment, info);
        return info;
    }

    /**
     * 查询预约单所属机构的联系人
     *
     * @param appointmentId
     * @return {@link List}<{@link ContactsInfo}>
     */
    @Override
    public List<ContactsInfo> getOrgContacts(Long appointmentId) {
        WqyyAppointment appointment = getById(appointmentId);
        // Contacts are filtered by the appointment's organization and its contact area id.
        return wqyyOrganizationContactService.getOrgContacts(appointment.getOrgId(), appointment.getOrgCantactAreaId());
    }

    /**
     * 预约信息列表
     *
     * @param userId
     * @return {@link RecordInfo}
     */
    @Override
    public List<RecordInfo> recordInfoList(Long userId) {
        List<RecordInfo> recordInfos = baseMapper.recordInfoList(userId);
        // 处理预约时间和改签时间
        recordInfos.forEach(item -> {
            // 比较预约日期与改签日期是否为同一天
            boolean sameDay = DateUtil.isSameDay(item.getAppointmentDate(), item.getChangeDate());
            if (!sameDay) {
                item.setIsDateChanged(true);
                // Example: appointmentDate on the 3rd and changeDate on the 5th gives
                // isDateChanged true and shows the 5th as the appointment date.
                item.setAppointmentDate(item.getChangeDate());
            }
            // changeDate is cleared on every record, so appointmentDate alone carries the
            // effective date for callers.
            item.setChangeDate(null);
        });
        return recordInfos;
    }

    /**
     * 预约信息列表 - 分页列表
     *
     * @param param
     * @param userId
     * @return
     */
    @Override
    public PageInfo<RecordInfo> recordInfoListPage(JqGridParam param, Long userId) {
        // startPage applies to the first query after it, the mapper call inside recordInfoList,
        // and PageInfo reads the totals from the returned page list.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<RecordInfo> recordInfos = recordInfoList(userId);
        return new PageInfo<>(recordInfos);
    }

    /**
     * 获取状态和更改日期信息
     *
     * @param appointmentId 预约表的主键id
     * @return {@link StatusAndChangeDateInfo}
     */
    @Override
    public StatusAndChangeDateInfo getStatusAndChangeDateInfo(Long appointmentId) {
        StatusAndChangeDateInfo info = new StatusAndChangeDateInfo();
        WqyyAppointment appointment = getById(appointmentId);
        if (Objects.isNull(appointment)) {
            // An unknown id yields an empty info object rather than null.
            return info;
        }
        info.setStatus(appointment.getStatus());
        info.setChangeDate(appointment.getChangeDate());

        // 如果改签时间和预约时间相同,则设置为空；尚未选日期的草稿没有可比的日期
        boolean sameDay = appointment.getChangeDate() != null && appointment.getAppointmentDate() != null
                && DateUtil.isSameDay(appointment.getChangeDate(), appointment.getAppointmentDate());
        // Example: changeDate at 10:00 on the 3rd and appointmentDate at 00:00 on the 3rd count as
        // the same day, so changeDate is returned as null, meaning no reschedule.
        if (sameDay) {
            info.setChangeDate(null);
        }
        return info;
    }

    /**
     * 得到订阅数据列表
     *
     * @param param 搜索参数
     * @return {@link WqyyAppointment}
     */
    @Override
    public JqGridData<WqyyAppointment> getSubscribeDataList(WqyySubscribeSearchParam param) {
        //1.根据orgid查询 机构表 看 它的机构id
        LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.<WqyyOrganization>lambdaQuery().eq(WqyyOrganization::getOrgId, param.getOrgId()).eq(WqyyOrganization::getIsValid, true).select(WqyyOrganization::getId);
        // The caller's orgId is mapped to the organization table's own id, which is the value
        // appointments store; only the id column is selected.
        WqyyOrganization wqyyOrganization = wqyyOrganizationService.getOne(wrapper);
        if (Objects.isNull(wqyyOrganization)) {
            // With no valid organization row, an empty grid is returned and no appointment query
            // runs.
            return new JqGridData<>();
        }
        //2.拿到机构id 去查找该机构的非草稿预约
        PageHelper.startPage(param.getPage(), param.getRows());
        // Paging was started just above, so it applies to the selectList call below, the first
        // query after it. Drafts are excluded and the oldest appointments come first.
        LambdaQueryWrapper<WqyyAppointment> appointmentWrapper = Wrappers.<WqyyAppointment>lambdaQuery()
            .eq(WqyyAppointment::getOrgId, wqyyOrganization.getId())
            .eq(WqyyAppointment::getIsValid, true)
            .ne(WqyyAppointment::getStatus, AppointmentStatusEnum.DRAFT.getCode())
            .orderByAsc(WqyyAppointment::getCreateDate);

        // The keyword matches either the company name or the credit code. The two likes are
        // wrapped in and() so their OR does not bypass the organization and status conditions.
        if (StrUtil.isNotBlank(param.getKeyWord())) {
            //统一社会信用代码或者单位名称
            appointmentWrapper.and(i -> i
                .like(WqyyAppointment::getCompanyName, param.getKeyWord()).or()
                .like(WqyyAppointment::getUnifiedSocialCc, param.getKeyWord())
            );
        }
        if (Objects.nonNull(param.getStatus())) {
            appointmentWrapper.eq(WqyyAppointment::getStatus, param.getStatus());
        }

        // The cast relies on PageHelper returning its Page list while paging is active, and
        // JqGridData reads the totals from it.
        Page<WqyyAppointment> page = (Page<WqyyAppointment>) baseMapper.selectList(appointmentWrapper);

        return new JqGridData<>(page, param);
    }

    /**
     * 查找所有公司列表时间
     *
     * @return {@link WqyyScheduleVo}
     */
    @Override
    public WqyyScheduleVo getAllCompanyListByTime(WqyyScheduleSearchParam param) {
        WqyyScheduleVo rst = new WqyyScheduleVo();

        // Both the date and the organization are required; without them an empty result is
        // returned.
        if (param.getTime() == null || param.getOrgId() == null) {
            return rst;
        }

        //1.根据orgid查询 机构表 看 它的机构id
        LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.<WqyyOrganization>lambdaQuery().eq(WqyyOrganization::getOrgId, param.getOrgId()).eq(WqyyOrganization::getIsValid, true).select(WqyyOrganization::getId);
        WqyyOrganization wqyyOrganization = wqyyOrganizationService.getOne(wrapper);
        if (Objects.isNull(wqyyOrganization)) {
            return rst;
        }
        //2.拿到机构id 去查找  预约表 预约日期相同的
        param.setOrgId(wqyyOrganization.getId());
        List<WqyyScheduleCompanyVo> allCompanyListByTime = baseMapper.getAllCompanyListByTime(param);
        if (CollUtil.isEmpty(allCompanyListByTime)) {
            return rst;
        }
        //主页面顶部数字统计
        rst.setCompanyTotalNums(allCompanyListByTime.stream().map(WqyyScheduleCompanyVo::getCompanyName).distinct().count());
        rst.setAppointmentTotalNums(allCompanyListByTime.stream().mapToInt(WqyyScheduleCompanyVo::getAppointmentNum).sum());
        rst.setAppointmentVehicleNums(allCompanyListByTime.stream().filter(i -> Objects.equals(i.getType(), AppointmentTypeEnum.OUT_ORG_SERVICE.getCode())).map(WqyyScheduleCompanyVo::getCompanyName).distinct().count());
        rst.setList(allCompanyListByTime);

        return rst;
    }

    /**
     * 列出约会日期
     *
     * @param orgId 机构id
     * @return {@link List}<{@link AppointmentDateItem}>
     */
    @Override
    public List<AppointmentDateItem> appointmentDateList(Long orgId) {
        //查询当前这些时间 各自 能预约多少个 车辆 以及当前已经预约了多少车辆 已经约了多少个人
        List<AppointmentDateItem> appointmentDateItems = baseMapper.appointmentDateList(orgId);
        //根据orgid 查询排班.  以及对应日期的 已经预约了多少个人
        List<AppointmentDateItem> appointmentDateBaseList = baseMapper.appointmentDateBaseList(orgId);

        // The schedule list decides which dates are returned. Counts from the other query are
        // matched to it by calendar day, the first match is used, and dates with no match get zero
        // cars and zero bookings.
        appointmentDateBaseList.forEach(item -> {
            AppointmentDateItem appointmentDateItem = appointmentDateItems.stream().filter(app -> DateUtil.isSameDay(app.getScheduleDate(), item.getScheduleDate())).findFirst().orElse(null);
            if (Objects.nonNull(appointmentDateItem)) {
                item.setCarNum(appointmentDateItem.getCarNum());
                item.setAlreadyBookedNum(appointmentDateItem.getAlreadyBookedNum());
            } else {
                item.setCarNum(0);
                item.setAlreadyBookedNum(0);
            }
        });

        // 根据时间升序排序
        appointmentDateBaseList.sort(Comparator.comparing(AppointmentDateItem::getScheduleDate));

        // The list is sorted by schedule date in ascending order before it is returned.
        return appointmentDateBaseList;
    }

    /**
     * 日期信息列表
     *
     * @param appointmentId 预约id
     * @return {@link AppointmentDateInfo}
     */
    @Override
    public AppointmentDateInfo appointmentDateInfoList(Long appointmentId) {
        // An unknown appointment yields an empty info object.
        AppointmentDateInfo info = new AppointmentDateInfo();

        // 查询预约信息
        WqyyAppointment appointment = getById(appointmentId);
        if (Objects.isNull(appointment)) {
            return info;
        }

        // 可预约的时间列表
        Long orgId = appointment.getOrgId();
        // Uses this organization's full date list, already merged and sorted by
        // appointmentDateList.
        List<AppointmentDateItem> items = appointmentDateList(orgId);

        // 标识选择的日期
        Date appointmentDate = appointment.getAppointmentDate();
        if (Objects.nonNull(appointmentDate)) {
            items.forEach(item -> {
                // The appointment's stored date is marked as chosen on whichever schedule day
                // matches it.
                if (DateUtil.isSameDay(appointmentDate, item.getScheduleDate())) {
                    item.setIsChoose(true);
                }
            });
        }

        // 机构人数限制
        WqyyOrganizationVo vo = wqyyOrganizationService.getForbiddenLineInfoById(orgId);

        // 如果预约类型为机构内服务,将车辆数量置为空
        if (AppointmentTypeEnum.IN_ORG_SERVICE.getCode().equals(appointment.getType())) {
            // For in-organization service, vehicles do not apply, so both the per-day car counts
            // and the vehicle limit are cleared.
            items.forEach(item -> item.setCarNum(null));
            vo.setForbiddenLineOfVehicles(null);
        }

        // 返回
        info.setItems(items);
        // Example: a people limit of 200 and a vehicle limit of 3 are returned as is, or 200 and
        // null for in-organization service.
        info.setForbiddenLineOfPeople(vo.getForbiddenLineOfPeople());
        info.setForbiddenLineOfCar(vo.getForbiddenLineOfVehicles());
        return info;
    }

    /**
     * 修改改签日期
     *
     * @param param 参数
     */
    @Override
    @Transactional
    public Boolean changeSubscribe(WqyySubscribeChangeParam param) {
        // Only changeDate is written, and only on a valid row with this id. appointmentDate keeps
        // the original day, so record lists report the move.
        LambdaUpdateWrapper<WqyyAppointment> wrapper = Wrappers.<WqyyAppointment>lambdaUpdate().eq(WqyyAppointment::getIsValid, true).eq(WqyyAppointment::getId, param.getId()).set(WqyyAppointment::getChangeDate, param.getChangeTime());
        // Returns the result of MyBatis-Plus update, which is false when no row matched.
        return this.update(wrapper);
    }

    /**
     * 每月得到订阅数据
     *
     * @param param
     * @return {@link List}<{@link WqyySubscribeDetailDataVo}>
     */
    @Override
    public List<WqyySubscribeDetailDataVo> getSubscribeDataByMonth(WqyyScheduleSearchParam param) {
        // Passes the search parameters straight to the mapper's monthly query.
        return baseMapper.getSubscribeDataByMonth(param);
    }

    /**
     * 查询企业基础信息
     *
     * @param cid
     * @return
     */
    @Override
    public CompanyBaseInfo companyBaseInfo(Long cid) {

        return baseMapper.companyBaseInfo(cid);
    }

    @Override
    public List<WqyySubscribeHarmFactorVo> getSubscribeHarmFactorVoByCid(Long cid) {
        // The harm ids are stored as one string and parsed into a list of longs. A blank string or
        // an empty parse result gives an empty list without querying names.
        String harmId = baseMapper.getSubscribeHarmIdByCid(cid);
        if (StrUtil.isBlank(harmId)) {
            return Collections.emptyList();
        }

        List<Long> harmIdList = StringUtils.parseToLongList(harmId);
        if (CollUtil.isEmpty(harmIdList)) {
            return Collections.emptyList();
        }

        return baseMapper.getHarmName(harmIdList);
    }

    /**
     * 得到响应率数据
     *
     * @param param
     * @return {@link WqyyResponsivityVo}
     */
    @Override
    public WqyyResponsivityVo getResponsivityData(WqyyResponsivityParam param) {
        //参数校验

        this.checkParam(param);

        // The flag was set by checkParam just above; true selects the mapper query for city-level
        // organizations only.
        WqyyResponsivityVo responsivityVo = null;
        if (param.getOnlyCityLevelOrg()) {
            responsivityVo = baseMapper.getCityResponsivityData(param);
        } else {
            responsivityVo = baseMapper.getResponsivityData(param);
        }

        return responsivityVo;
    }

    /**
     * 获取响应列表数据
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<WqyyResponsivityVo> getResponsivityListData(WqyyResponsivityParam param) {
        this.checkParam(param);

        PageHelper.startPage(param.getPage(), param.getRows());

        // Default order: rows with a null response rate go last, then response rate, exam count
        // and response count descending, then the same null-last rule for access rate, then access
        // rate, total and access count descending.
        String order = "case when responseRate is null then 1 else 0 end,responseRate desc, medicalExaminationNum desc, responseNum desc, case when accessRate is null then 1 else 0 end,accessRate desc, totalNums desc, accessNum desc";
        // 排序字段直接拼入SQL,只接受单个标识符
        if (StringUtils.isNotBlank(param.getSidx()) && param.getSidx().matches("\\w+")) {
            // Sort fields are accepted only as a single word of letters, digits or underscore;
            // anything else keeps the default order. The two rate fields also put nulls last, for
            // example sidx accessRate gives nulls last and then accessRate descending.
            if ("responseRate".equals(param.getSidx()) || "accessRate".equals(param.getSidx())) {
                order = "case when " + param.getSidx() + " is null then 1 else 0 end," + param.getSidx() + " desc";
            } else {
                // Any other accepted field is sorted descending only, with no null handling.
                order = param.getSidx() + " desc";
            }
        }

        //排序

        PageHelper.orderBy(order);
        // PageHelper applies both the page and the order to this mapper query, the first one after
        // them.
        List<WqyyResponsivityVo> list = baseMapper.getResponsivityListData(param);
        return new PageInfo<>(list);
    }

    /**
     * 获取响应详情
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<WqyyResponsivityVo> getResponsivityDetail(WqyyResponsivityParam param) {
        this.checkParam(param);

        PageHelper.startPage(param.getPage(), param.getRows());

        // Paged like the list query but uses the mapper's own ordering.
        return new PageInfo<>(baseMapper.getResponsivityDetail(param));
    }

    /**
     * 导出响应数据
     *
     * @param param
     * @return
     */
    @Override
    public List<WqyyResponsivityVo> exportResponseData(WqyyResponsivityParam param) {
        this.checkParam(param);

        // Export runs the list query without paging or the PageHelper order, so every matching row
        // comes back.
        return baseMapper.getResponsivityListData(param);
    }

    /**
     * Must run before each response-rate mapper query, since it sets onlyCityLevelOrg on the
     * shared param.
     */
    void checkParam(WqyyResponsivityParam param) {
        // 要判断是否是市级行政单位
        if ("2".equals(String.valueOf(param.getSearchAreaLevel())) && Objects.nonNull(param.getAreaName()) && param.getAreaName().endsWith("本级")) {
            // Example: area level 2 with an area name ending in 本级 sets the flag to true.
            // String.valueOf lets a numeric or string level compare against "2".
            param.setOnlyCityLevelOrg(true);
        } else {
            param.setOnlyCityLevelOrg(false);
        }
    }
}
