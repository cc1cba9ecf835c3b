/*
 * Reads, counts and removes the items belonging to one appointment. The list and delete paths both
 * match the appointment id together with the valid flag set to true, so rows with the flag off are
 * neither listed nor removed. listByAppointmentId builds on listData and converts the entities to
 * ItemInfo with the injected converter.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.belrilia.wqyy.converter.appointment.AppointmentConverter;
import cn.belrilia.wqyy.dao.wqyy.WqyyAppointmentItemMapper;
import cn.belrilia.wqyy.entity.wqyy.WqyyAppointmentItem;
import cn.belrilia.wqyy.model.param.appointment.ItemInfo;
import cn.belrilia.wqyy.service.wqyy.IWqyyAppointmentItemService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@AllArgsConstructor
public class WqyyAppointmentItemServiceImpl extends ServiceImpl<WqyyAppointmentItemMapper, WqyyAppointmentItem> implements IWqyyAppointmentItemService {

    /**
     * Constructor-injected through the Lombok all-args constructor, and used only to map entities
     * to ItemInfo.
     */
    private final AppointmentConverter converter;

    @Override
    public int appointmentNum(Long appointmentId) {
        Integer num = baseMapper.countPhyNum(appointmentId);
        // A null count from the mapper is reported as 0, so callers always receive a plain int.
        return Objects.nonNull(num) ? num : 0;
    }

    @Override
    public List<ItemInfo> listByAppointmentId(Long appointmentId) {
        return converter.wqyyAppointmentItem2ItemInfo(listData(appointmentId));
    }

    @Override
    public List<WqyyAppointmentItem> listData(Long appointmentId) {
        // Only valid items of the given appointment are returned; a null appointment id goes into
        // the equality condition as is.
        LambdaQueryWrapper<WqyyAppointmentItem> wrapper = new LambdaQueryWrapper<WqyyAppointmentItem>()
                .eq(WqyyAppointmentItem::getAppointmentId, appointmentId)
                .eq(WqyyAppointmentItem::getIsValid, Boolean.TRUE);
        return list(wrapper);
    }

    @Override
    public void delByAppointmentId(Long appointmentId) {
        LambdaQueryWrapper<WqyyAppointmentItem> wrapper = new LambdaQueryWrapper<WqyyAppointmentItem>()
                .eq(WqyyAppointmentItem::getAppointmentId, appointmentId)
                .eq(WqyyAppointmentItem::getIsValid, Boolean.TRUE);
        // Uses the same two conditions as listData, so exactly the rows listData would return are
        // removed; when nothing matches, remove affects no rows and raises no error.
        remove(wrapper);
    }
}
