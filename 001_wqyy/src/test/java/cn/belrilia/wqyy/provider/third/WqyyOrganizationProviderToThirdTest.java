/*
 * Drives the organisation provider the third side calls over the shared SQL fixture. The first
 * query of an organisation builds its local record, audit row and examination types from the
 * third-side tables, and later queries read that record back. The save, detail-review, contact and
 * lookup calls are checked both by their return values and by direct queries through jdbcTemplate.
 * The helpers checkTypes and column shorten comparisons, basicData and contact build requests for
 * the save calls, and BAD_PHONE holds the message expected whenever a phone number is refused.
 */
package cn.belrilia.wqyy.provider.third;

import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationContact;
import cn.belrilia.wqyy.entity.wqyy.WqyyWorkOperateLog;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationCheckTypeParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationContactParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationContactVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The organisation provider the third side calls: its organisation data, contacts and examination types.
 */
@Sql("/sql/third-side.sql")
class WqyyOrganizationProviderToThirdTest extends WqyyTestSupport {

    /**
     * Expected exception message when a phone number is refused, by both the basic-data save and
     * contact management.
     */
    private static final String BAD_PHONE = "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u53f7\u7801\uff01";

    @Autowired
    private IWqyyOrganizationProviderToThirdService provider;

    /**
     * Collects only the type codes into a set, so assertions ignore the order in which the
     * provider lists examination types.
     */
    private Set<Integer> checkTypes(List<WqyyOrganizationCheckTypeVo> list) {
        return list.stream().map(WqyyOrganizationCheckTypeVo::getCheckType).collect(Collectors.toSet());
    }

    /**
     * Runs a single-column query and converts each value to type, so assertions can compare plain
     * lists of ids or strings.
     */
    private <T> List<T> column(Class<T> type, String sql, Object... args) {
        return jdbcTemplate.queryForList(sql, type, args);
    }

    @Test
    void firstCallCreatesTheOrganisationFromTheThirdSideAndLaterCallsReadIt() {
        // Organisation 700001 has no local record yet, so this call creates one. Its name and
        // types 1 and 2 come from the script's third-side rows, and each type also gets a name.
        WqyyOrganizationVo created = provider.queryOrganizationData(700001L, 7L, false);
        assertEquals("测试体检机构一", created.getOrganizationName());
        assertEquals(Set.of(1, 2), checkTypes(created.getCheckTypeList()));
        assertNotNull(created.getCheckTypeList().get(0).getCheckTypeName());
        Long id = created.getId();
        // The audit row is stored under the same id as the new organisation, and two type rows are
        // written for it.
        assertEquals(List.of(id), column(Long.class, "SELECT id FROM wqyy_organization_audit WHERE org_id = 700001"));
        assertEquals(2, column(Long.class, "SELECT id FROM wqyy_organization_check_type WHERE organization_id = ?", id).size());

        // A second call must find the existing record rather than create another: the id is the
        // same, there is still one row for org_id 700001, and the audit still counts as the first
        // one.
        WqyyOrganizationVo again = provider.queryOrganizationData(700001L, 7L, false);
        assertEquals(id, again.getId());
        assertEquals(1, column(Long.class, "SELECT id FROM wqyy_organization WHERE org_id = 700001").size());
        assertTrue(again.getIsFirstAudit());
    }

    @Test
    void laterCallsGiveTheLatestTypesAuditStateAndTheMasterContactApart() {
        // Third organisation 700003 maps to the script's organisation 700103, which already has an
        // audit history, so it is not a first audit and its audit status is 1.
        WqyyOrganizationVo vo = provider.queryOrganizationData(700003L, 7L, false);
        assertEquals(700103L, vo.getId());
        // examination types come from the third side (one item there), not from the two stored ones
        assertEquals(Set.of(5), checkTypes(vo.getCheckTypeList()));
        assertFalse(vo.getIsFirstAudit());
        assertEquals((byte) 1, vo.getAuditStatus());
        // The master contact is returned on its own, and contactList holds the two other rows,
        // 700702 and 700703, in that order.
        assertEquals("总部联系人", vo.getMasterContact().getContact());
        assertEquals(List.of(700702L, 700703L), vo.getContactList().stream().map(WqyyOrganizationContactVo::getId).collect(Collectors.toList()));
        // An org id unknown on the third side gives null, and no organisation is created.
        assertNull(provider.queryOrganizationData(799999L, 7L, false));
    }

    /**
     * Builds a complete save request for third organisation 700001: opening days 1, 3 and 5, check
     * types 1 and 3, and a master contact whose phone the caller chooses. One test passes a valid
     * number with it and another an invalid one.
     */
    private WqyyOrganizationParam basicData(String masterPhone) {
        WqyyOrganizationContactParam master = new WqyyOrganizationContactParam();
        master.setContact("新总部联系人");
        master.setPhone(masterPhone);
        master.setIsMaster(true);
        WqyyOrganizationParam param = new WqyyOrganizationParam();
        param.setCurrentLoginOrgId(700001L);
        param.setCurrentLoginUserId(7L);
        param.setCurrentLoginOrgName("测试体检机构一");
        param.setAreaId(330106002000L);
        param.setOrganizationAddress("西溪路100号");
        param.setOutCheck(true);
        param.setOpeningTime("1,3,5");
        param.setCheckTypeList(Arrays.asList(new WqyyOrganizationCheckTypeParam(1), new WqyyOrganizationCheckTypeParam(3)));
        param.setMasterContact(master);
        param.setIsAddContact(true);
        return param;
    }

    @Test
    void savingBasicDataUpdatesBothSidesAndOpensThreeWeeksOfDays() {
        // The organisation must exist locally before the save, so it is created first and its id
        // kept.
        Long id = provider.queryOrganizationData(700001L, 7L, false).getId();
        // insertOrUpdateOrganizationData returns Object; with a master contact in the request,
        // that object is the saved contact, tied to the organisation created above.
        WqyyOrganizationContactVo master = (WqyyOrganizationContactVo) provider.insertOrUpdateOrganizationData(basicData("13700000001"));
        assertTrue(master.getIsMaster());
        assertEquals("13700000001", master.getPhone());
        assertEquals(id, master.getOrganizationId());

        // The third-side organisation row takes the new area id, the area name for that code and
        // the address.
        Map<String, Object> third = jdbcTemplate.queryForMap("SELECT area_id, area_name, address, can_out_check FROM third_organization WHERE id = 700001");
        assertEquals(330106002000L, ((Number) third.get("area_id")).longValue());
        assertEquals("西溪街道", third.get("area_name"));
        assertEquals("西溪路100号", third.get("address"));
        // Check types 1 and 3 are stored on the third side as two dictionary ids in
        // third_org_info.
        assertEquals(Set.of(98356945135650519L, 98356945135650523L),
                new HashSet<>(column(Long.class, "SELECT info_dic_id FROM third_org_info WHERE org_id = 700001")));
        // Locally the type rows are replaced by 1 and 3, the audit copy gets the new address, and
        // is_shelves becomes 1.
        assertEquals(Set.of(1, 3), new HashSet<>(column(Integer.class, "SELECT check_type FROM wqyy_organization_check_type WHERE organization_id = ?", id)));
        assertEquals(List.of("西溪路100号"), column(String.class, "SELECT organization_address FROM wqyy_organization_audit WHERE id = ?", id));
        assertEquals(List.of(1), column(Integer.class, "SELECT is_shelves FROM wqyy_organization WHERE id = ?", id));
        // today through 21 days later: three whole weeks of Monday, Wednesday and Friday, and today's weekday once more
        int days = 9 + (Set.of(1, 3, 5).contains(LocalDate.now().getDayOfWeek().getValue()) ? 1 : 0);
        // Example: if today is a Tuesday, the 22 days from today through 21 days ahead hold three
        // Mondays, three Wednesdays and three Fridays, so 9 rows. If today is a Wednesday, the
        // 22nd day is another Wednesday, so 10 rows.
        assertEquals(days, column(Long.class, "SELECT id FROM wqyy_schedule WHERE organization_id = ?", id).size());
        // MySQL DAYOFWEEK counts Sunday as 1, so opening days 1, 3 and 5 come back as 2, 4 and 6.
        assertEquals(Set.of(2, 4, 6), new HashSet<>(column(Integer.class,
                "SELECT DAYOFWEEK(schedule_date) FROM wqyy_schedule WHERE organization_id = ?", id)));
    }

    @Test
    void aBadMasterPhoneIsRefused() {
        provider.queryOrganizationData(700001L, 7L, false);
        // A four-digit master phone makes the save throw.
        ServiceException e = assertThrows(ServiceException.class, () -> provider.insertOrUpdateOrganizationData(basicData("1234")));
        assertEquals(BAD_PHONE, e.getMessage());
        // The third-side address keeps the script's value, so the refusal comes before the
        // third-side update.
        assertEquals(List.of("西溪路1号"), column(String.class, "SELECT address FROM third_organization WHERE id = 700001"));
    }

    @Test
    void detailsGoToPendingReviewAndShowInTheOperateRecord() {
        WqyyOrganizationParam param = new WqyyOrganizationParam();
        param.setId(700103L);
        param.setOrganizationIntro("机构简介");
        param.setCurrentLoginUserId(7L);
        param.setCurrentLoginOrgId(700003L);
        param.setCurrentLoginOrgName("测试体检机构三");
        // Editing the details of organisation 700103 returns its id, stores the new introduction
        // and moves the organisation to audit status 2.
        assertEquals(700103L, provider.editDetailAuditOrgData(param));
        Map<String, Object> org = jdbcTemplate.queryForMap("SELECT organization_intro, audit_status FROM wqyy_organization WHERE id = 700103");
        assertEquals("机构简介", org.get("organization_intro"));
        assertEquals(2, ((Number) org.get("audit_status")).intValue());

        // newest first, the invalid row left out: the review just written, then 700802, 700803, 700801
        List<Object> record = provider.queryOperateRecord(700103L);
        // queryOperateRecord returns plain Objects, so each entry is cast to the log type to read
        // its id.
        List<Long> ids = record.stream().map(r -> ((WqyyWorkOperateLog) r).getId()).collect(Collectors.toList());
        // Four entries: the review just written plus the three valid script rows for work 700103.
        assertEquals(4, ids.size());
        assertEquals(List.of(700802L, 700803L, 700801L), ids.subList(1, 4));
        // The newest entry is the review log, and its work status is also 2.
        assertEquals(2, ((WqyyWorkOperateLog) record.get(0)).getWorkStatus());
    }

    @Test
    void contactsAreDeletedSoftByIdOrHardByContactId() {
        // deleteContactInfo only marks the row invalid, so it stays in the table with is_valid 0.
        provider.deleteContactInfo(700702L, 7L);
        assertEquals(List.of(0), column(Integer.class, "SELECT is_valid FROM wqyy_organization_contact WHERE id = 700702"));
        // The hard delete leaves no row with contact_id 700712 at all, and a single row in total
        // for organisation 700103.
        provider.deleteContactInfoByContactIdHard(700712L);
        assertTrue(column(Long.class, "SELECT id FROM wqyy_organization_contact WHERE contact_id = 700712").isEmpty());
        assertEquals(1, column(Long.class, "SELECT id FROM wqyy_organization_contact WHERE organization_id = 700103").size());
    }

    @Test
    void checkTypeListMapsEachNameToItsType() {
        // Five check types come back. Each is a one-entry map whose value is the type code as a
        // string, and the first value is "1".
        List<Map<String, String>> list = provider.queryCheckTypeList();
        assertEquals(5, list.size());
        assertEquals("1", list.get(0).values().iterator().next());
    }

    /**
     * Builds a non-master contact request for the given third organisation. A null contactId asks
     * for a new contact, and each area id passed becomes one contact row.
     */
    private WqyyOrganizationContactParam contact(Long orgId, Long contactId, String phone, Long... areas) {
        WqyyOrganizationContactParam param = new WqyyOrganizationContactParam();
        param.setCurrentLoginOrgId(orgId);
        param.setCurrentLoginUserId(7L);
        param.setContactId(contactId);
        param.setContact("区域联系人");
        param.setPhone(phone);
        param.setIsMaster(false);
        param.setAreaIdList(Arrays.asList(areas));
        return param;
    }

    @Test
    void aContactGetsOneRowPerAreaAndAnEditReplacesItsAreas() {
        // A new contact with two areas gets a contact id and two rows, attached to organisation
        // 700103 of third organisation 700003.
        WqyyOrganizationContactVo added = provider.manageContactInfo(contact(700003L, null, "13900000003", 330102001000L, 330102002000L));
        Long contactId = added.getContactId();
        assertEquals(700103L, added.getOrganizationId());
        assertEquals(2, column(Long.class, "SELECT area_id FROM wqyy_organization_contact WHERE contact_id = ?", contactId).size());

        // Editing contact 700712 with one area replaces its two area rows with a single row and
        // keeps the contact id.
        WqyyOrganizationContactVo edited = provider.manageContactInfo(contact(700003L, 700712L, "13900000002", 330106001000L));
        assertEquals(700712L, edited.getContactId());
        assertEquals(List.of(330106001000L), column(Long.class, "SELECT area_id FROM wqyy_organization_contact WHERE contact_id = 700712"));
    }

    @Test
    void contactMistakesGetTheCodesMessages() {
        // The four cases are refused in turn: a four-character phone, an empty area list, an
        // unknown organisation, and a contact that belongs to another organisation. Each must
        // throw with its own message.
        assertEquals(BAD_PHONE, assertThrows(ServiceException.class,
                () -> provider.manageContactInfo(contact(700003L, null, "0571", 330102001000L))).getMessage());
        assertEquals("\u8bf7\u4f20\u5165\u8054\u7cfb\u4eba\u8d1f\u8d23\u533a\u57df\u4fe1\u606f\uff01", assertThrows(ServiceException.class,
                () -> provider.manageContactInfo(contact(700003L, null, "13900000003"))).getMessage());
        assertEquals("\u673a\u6784\u4fe1\u606f\u4e0d\u5b58\u5728\uff01", assertThrows(ServiceException.class,
                () -> provider.manageContactInfo(contact(799999L, null, "13900000003", 330102001000L))).getMessage());
        // contact 700712 belongs to organisation 700103, not to 700102 (third organisation 700002)
        assertEquals("\u8054\u7cfb\u4eba\u4fe1\u606f\u4e0d\u5b58\u5728\uff01", assertThrows(ServiceException.class,
                () -> provider.manageContactInfo(contact(700002L, 700712L, "13900000002", 330106001000L))).getMessage());
        // None of the refused calls changed contact 700712, which still has its two rows.
        assertEquals(2, column(Long.class, "SELECT id FROM wqyy_organization_contact WHERE contact_id = 700712").size());
    }

    @Test
    void contactsAreReadByPrimaryKeyAndByContactId() {
        // queryContactInfo reads one row by primary key and gives null for an unknown id.
        assertEquals("13900000002", provider.queryContactInfo(700702L).getPhone());
        assertNull(provider.queryContactInfo(799999L));
        // Starting from a row's key, queryDbConcatListByContactPk returns every row of the same
        // contact, but only within the caller's organisation. Asked for third organisation 700002,
        // it finds none.
        List<WqyyOrganizationContact> sameContact = provider.queryDbConcatListByContactPk(700702L, 700003L);
        assertEquals(Set.of(700702L, 700703L), sameContact.stream().map(WqyyOrganizationContact::getId).collect(Collectors.toSet()));
        assertTrue(provider.queryDbConcatListByContactPk(700702L, 700002L).isEmpty());
        assertEquals("区域联系人", provider.queryDbConcatListByContactId(700712L, 700003L).getContact());
    }
}
