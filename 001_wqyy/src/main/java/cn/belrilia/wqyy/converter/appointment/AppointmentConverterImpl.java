/*
 * Copies fields between appointment entities, request params and view objects by plain
 * getter-to-setter assignment, building one new target object per call. Each single-object method
 * returns null for a null source. Each list method returns null for a null list; otherwise it
 * walks the list in order through its per-element method, so the result keeps the same size, order
 * and null entries. The class holds no state, so one Spring bean can serve every caller. Only the
 * fields named in a method are carried, and every other field on the target keeps whatever the
 * constructor gave it.
 */
package cn.belrilia.wqyy.converter.appointment;

import cn.belrilia.wqyy.entity.wqyy.WqyyAppointment;
import cn.belrilia.wqyy.entity.wqyy.WqyyAppointmentItem;
import cn.belrilia.wqyy.model.param.appointment.ItemInfo;
import cn.belrilia.wqyy.model.param.appointment.PartOneParam;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentInfo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleDetailItemVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleDetailVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it can be injected wherever an AppointmentConverter is asked
 * for.
 */
@Component
public class AppointmentConverterImpl implements AppointmentConverter {

    /**
     * Carries seven fields from the first-step param. Status and the three date fields are not set
     * here, so the entity holds only what PartOneParam supplies.
     */
    @Override
    public WqyyAppointment partOneParam2WqyyAppointment(PartOneParam param) {
        if (param == null) {
            return null;
        }

        WqyyAppointment wqyyAppointment = new WqyyAppointment();

        wqyyAppointment.setType(param.getType());
        wqyyAppointment.setCompanyName(param.getCompanyName());
        wqyyAppointment.setCompanyAddress(param.getCompanyAddress());
        wqyyAppointment.setContactName(param.getContactName());
        wqyyAppointment.setContactTel(param.getContactTel());
        wqyyAppointment.setOrgId(param.getOrgId());
        wqyyAppointment.setOrgCantactAreaId(param.getOrgCantactAreaId());

        return wqyyAppointment;
    }

    /**
     * A null list gives null, not an empty list, so callers must check before iterating. An empty
     * list gives a new empty list.
     */
    @Override
    public List<WqyyAppointmentItem> itemInfo2WqyyAppointmentItem(List<ItemInfo> itemInfoList) {
        if (itemInfoList == null) {
            return null;
        }

        // The list is presized to the input so it does not regrow while copying. Each element goes
        // through the single-item overload below, so for example [a, null, b] becomes three
        // entries with a null in the middle.
        List<WqyyAppointmentItem> list = new ArrayList<>(itemInfoList.size());
        for (ItemInfo itemInfo : itemInfoList) {
            list.add(itemInfo2WqyyAppointmentItem(itemInfo));
        }

        return list;
    }

    /**
     * Copies the nine item fields one to one: appointmentId, phyType, totalNum and the six
     * numberOf counts. totalNum is taken as given and is not checked against the sum of the
     * counts.
     */
    @Override
    public WqyyAppointmentItem itemInfo2WqyyAppointmentItem(ItemInfo itemInfo) {
        if (itemInfo == null) {
            return null;
        }

        WqyyAppointmentItem wqyyAppointmentItem = new WqyyAppointmentItem();

        wqyyAppointmentItem.setAppointmentId(itemInfo.getAppointmentId());
        wqyyAppointmentItem.setPhyType(itemInfo.getPhyType());
        wqyyAppointmentItem.setTotalNum(itemInfo.getTotalNum());
        wqyyAppointmentItem.setNumberOfFc(itemInfo.getNumberOfFc());
        wqyyAppointmentItem.setNumberOfHxys(itemInfo.getNumberOfHxys());
        wqyyAppointmentItem.setNumberOfBen(itemInfo.getNumberOfBen());
        wqyyAppointmentItem.setNumberOfWlys(itemInfo.getNumberOfWlys());
        wqyyAppointmentItem.setNumberOfZs(itemInfo.getNumberOfZs());
        wqyyAppointmentItem.setNumberOfOther(itemInfo.getNumberOfOther());

        return wqyyAppointmentItem;
    }

    /**
     * Copies the same eleven fields that wqyyAppointment2AppointmentInfo reads, so a round trip
     * through both methods keeps those eleven values. No other field is set on the new entity.
     */
    @Override
    public WqyyAppointment appointmentInfo2WqyyAppointment(AppointmentInfo appointmentInfo) {
        if (appointmentInfo == null) {
            return null;
        }

        WqyyAppointment wqyyAppointment = new WqyyAppointment();

        wqyyAppointment.setType(appointmentInfo.getType());
        wqyyAppointment.setStatus(appointmentInfo.getStatus());
        wqyyAppointment.setCompanyName(appointmentInfo.getCompanyName());
        wqyyAppointment.setCompanyAddress(appointmentInfo.getCompanyAddress());
        wqyyAppointment.setContactName(appointmentInfo.getContactName());
        wqyyAppointment.setContactTel(appointmentInfo.getContactTel());
        wqyyAppointment.setOrgId(appointmentInfo.getOrgId());
        wqyyAppointment.setOrgCantactAreaId(appointmentInfo.getOrgCantactAreaId());
        wqyyAppointment.setAppointmentDate(appointmentInfo.getAppointmentDate());
        wqyyAppointment.setChangeDate(appointmentInfo.getChangeDate());
        wqyyAppointment.setPhyDate(appointmentInfo.getPhyDate());

        return wqyyAppointment;
    }

    /**
     * A null list gives null. Otherwise each entry goes through wqyyAppointmentItemToItemInfo,
     * which keeps size, order and null entries.
     */
    @Override
    public List<ItemInfo> wqyyAppointmentItem2ItemInfo(List<WqyyAppointmentItem> list) {
        if (list == null){
            return null;
        }
        List<ItemInfo> list1 = new ArrayList<ItemInfo>(list.size());
        for (WqyyAppointmentItem wqyyAppointmentItem : list) {
            list1.add(wqyyAppointmentItemToItemInfo(wqyyAppointmentItem));
        }

        return list1;
    }

    /**
     * Copies ten appointment fields into the view object. Of the eleven fields that the other
     * appointment mappings carry, orgCantactAreaId is the one not passed on here.
     */
    @Override
    public WqyyScheduleDetailVo wqyyAppointment2WqyyScheduleDetailVo(WqyyAppointment wqyyAppointment) {
        if (wqyyAppointment == null) {
            return null;
        }

        WqyyScheduleDetailVo wqyyScheduleDetailVo = new WqyyScheduleDetailVo();

        wqyyScheduleDetailVo.setType(wqyyAppointment.getType());
        wqyyScheduleDetailVo.setStatus(wqyyAppointment.getStatus());
        wqyyScheduleDetailVo.setCompanyName(wqyyAppointment.getCompanyName());
        wqyyScheduleDetailVo.setCompanyAddress(wqyyAppointment.getCompanyAddress());
        wqyyScheduleDetailVo.setContactName(wqyyAppointment.getContactName());
        wqyyScheduleDetailVo.setContactTel(wqyyAppointment.getContactTel());
        wqyyScheduleDetailVo.setOrgId(wqyyAppointment.getOrgId());
        wqyyScheduleDetailVo.setAppointmentDate(wqyyAppointment.getAppointmentDate());
        wqyyScheduleDetailVo.setChangeDate(wqyyAppointment.getChangeDate());
        wqyyScheduleDetailVo.setPhyDate(wqyyAppointment.getPhyDate());

        return wqyyScheduleDetailVo;
    }

    /**
     * Follows the same list rules as the other list methods, with each element going through
     * itemInfoToWqyyScheduleDetailItemVo.
     */
    @Override
    public List<WqyyScheduleDetailItemVo> itemInfo2WqyyScheduleDetailItemVo(List<ItemInfo> list) {
        if (list == null) {
            return null;
        }

        List<WqyyScheduleDetailItemVo> list1 = new ArrayList<>(list.size());
        for (ItemInfo itemInfo : list) {
            list1.add(itemInfoToWqyyScheduleDetailItemVo(itemInfo));
        }

        return list1;
    }

    /**
     * Does the reverse of appointmentInfo2WqyyAppointment over the same eleven fields.
     */
    @Override
    public AppointmentInfo wqyyAppointment2AppointmentInfo(WqyyAppointment wqyyAppointment) {
        if (wqyyAppointment == null) {
            return null;
        }

        AppointmentInfo appointmentInfo = new AppointmentInfo();

        appointmentInfo.setType(wqyyAppointment.getType());
        appointmentInfo.setStatus(wqyyAppointment.getStatus());
        appointmentInfo.setCompanyName(wqyyAppointment.getCompanyName());
        appointmentInfo.setCompanyAddress(wqyyAppointment.getCompanyAddress());
        appointmentInfo.setContactName(wqyyAppointment.getContactName());
        appointmentInfo.setContactTel(wqyyAppointment.getContactTel());
        appointmentInfo.setOrgId(wqyyAppointment.getOrgId());
        appointmentInfo.setOrgCantactAreaId(wqyyAppointment.getOrgCantactAreaId());
        appointmentInfo.setAppointmentDate(wqyyAppointment.getAppointmentDate());
        appointmentInfo.setChangeDate(wqyyAppointment.getChangeDate());
        appointmentInfo.setPhyDate(wqyyAppointment.getPhyDate());

        return appointmentInfo;
    }

    /**
     * Per-element helper for wqyyAppointmentItem2ItemInfo. Being protected, a subclass can change
     * how each item maps without touching the list method.
     */
    protected ItemInfo wqyyAppointmentItemToItemInfo(WqyyAppointmentItem wqyyAppointmentItem) {
        // A null item yields a null entry rather than being dropped, which keeps the output list
        // the same length as the input.
        if ( wqyyAppointmentItem == null ) {
            return null;
        }

        ItemInfo itemInfo1 = new ItemInfo();

        itemInfo1.setAppointmentId( wqyyAppointmentItem.getAppointmentId() );
        itemInfo1.setPhyType( wqyyAppointmentItem.getPhyType() );
        itemInfo1.setTotalNum( wqyyAppointmentItem.getTotalNum() );
        itemInfo1.setNumberOfFc( wqyyAppointmentItem.getNumberOfFc() );
        itemInfo1.setNumberOfHxys( wqyyAppointmentItem.getNumberOfHxys() );
        itemInfo1.setNumberOfBen( wqyyAppointmentItem.getNumberOfBen() );
        itemInfo1.setNumberOfWlys( wqyyAppointmentItem.getNumberOfWlys() );
        itemInfo1.setNumberOfZs( wqyyAppointmentItem.getNumberOfZs() );
        itemInfo1.setNumberOfOther( wqyyAppointmentItem.getNumberOfOther() );

        return itemInfo1;
    }

    /**
     * Per-element step for itemInfo2WqyyScheduleDetailItemVo, copying the same nine item fields as
     * the other item mappings. It is protected so a subclass can override how each item maps.
     */
    protected WqyyScheduleDetailItemVo itemInfoToWqyyScheduleDetailItemVo(ItemInfo itemInfo) {
        if (itemInfo == null) {
            return null;
        }

        WqyyScheduleDetailItemVo wqyyScheduleDetailItemVo = new WqyyScheduleDetailItemVo();

        wqyyScheduleDetailItemVo.setAppointmentId(itemInfo.getAppointmentId());
        wqyyScheduleDetailItemVo.setPhyType(itemInfo.getPhyType());
        wqyyScheduleDetailItemVo.setTotalNum(itemInfo.getTotalNum());
        wqyyScheduleDetailItemVo.setNumberOfFc(itemInfo.getNumberOfFc());
        wqyyScheduleDetailItemVo.setNumberOfHxys(itemInfo.getNumberOfHxys());
        wqyyScheduleDetailItemVo.setNumberOfBen(itemInfo.getNumberOfBen());
        wqyyScheduleDetailItemVo.setNumberOfWlys(itemInfo.getNumberOfWlys());
        wqyyScheduleDetailItemVo.setNumberOfZs(itemInfo.getNumberOfZs());
        wqyyScheduleDetailItemVo.setNumberOfOther(itemInfo.getNumberOfOther());

        return wqyyScheduleDetailItemVo;
    }
}
