-- Third-side fixtures (ids 700000-799999): third organisations, their wqyy organisations, contacts, bookings
DELETE FROM wqyy_work_operate_log WHERE work_id BETWEEN 700000 AND 799999
    OR work_id IN (SELECT id FROM wqyy_organization WHERE org_id BETWEEN 700000 AND 799999);
DELETE FROM wqyy_schedule WHERE organization_id BETWEEN 700000 AND 799999
    OR organization_id IN (SELECT id FROM wqyy_organization WHERE org_id BETWEEN 700000 AND 799999);
DELETE FROM wqyy_organization_contact WHERE id BETWEEN 700000 AND 799999 OR contact_id BETWEEN 700000 AND 799999
    OR organization_id IN (SELECT id FROM wqyy_organization WHERE org_id BETWEEN 700000 AND 799999);
DELETE FROM wqyy_organization_check_type WHERE id BETWEEN 700000 AND 799999
    OR organization_id IN (SELECT id FROM wqyy_organization WHERE org_id BETWEEN 700000 AND 799999);
DELETE FROM wqyy_organization_audit WHERE id BETWEEN 700000 AND 799999 OR org_id BETWEEN 700000 AND 799999;
DELETE FROM wqyy_organization WHERE id BETWEEN 700000 AND 799999 OR org_id BETWEEN 700000 AND 799999;
DELETE FROM wqyy_activation WHERE id BETWEEN 700000 AND 799999 OR organization_id BETWEEN 700000 AND 799999;
DELETE FROM wqyy_reservation_log WHERE appointment_id BETWEEN 700000 AND 799999;
DELETE FROM wqyy_appointment_item WHERE id BETWEEN 700000 AND 799999;
DELETE FROM wqyy_appointment WHERE id BETWEEN 700000 AND 799999;
DELETE FROM company_harm_factor WHERE id BETWEEN 700000 AND 799999;
DELETE FROM third_org_info WHERE id BETWEEN 700000 AND 799999 OR org_id BETWEEN 700000 AND 799999;
DELETE FROM third_organization WHERE id BETWEEN 700000 AND 799999;

INSERT INTO third_organization (id, name, credit_code, province_id, province_name, area_id, area_name, address,
    can_out_check, supervision_unit, org_types) VALUES
(700001, '测试体检机构一', '91330106MA2T70001', 330000000000, '浙江省', 330106000000, '西湖区', '西溪路1号', 0, 330100000000, '1'),
(700002, '测试体检机构二', '91330106MA2T70002', 330000000000, '浙江省', 330106000000, '西湖区', '西溪路2号', 1, 330100000000, '1'),
(700003, '测试体检机构三', '91330106MA2T70003', 330000000000, '浙江省', 330102000000, '上城区', '湖滨路3号', 0, 330100000000, '1'),
(700011, '受监管机构一', NULL, NULL, NULL, NULL, NULL, NULL, 0, 330100000000, '1,2'),
(700012, '受监管机构二', NULL, NULL, NULL, NULL, NULL, NULL, 0, 330100000000, '2'),
(700013, '非监管类机构', NULL, NULL, NULL, NULL, NULL, NULL, 0, 330100000000, '1'),
(700014, '无监管单位机构', NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, '2');
INSERT INTO third_org_info (id, org_id, info_dic_id) VALUES
(700601, 700001, 98356945135650519), (700602, 700001, 98356945135650518), (700603, 700003, 98356945135650520);

INSERT INTO wqyy_organization (id, org_id, uscc, organization_name, area_id, organization_address, is_master, opening_time,
    forbidden_line_of_people, forbidden_line_of_enterprises, forbidden_line_of_vehicles, audit_status, is_shelves, create_date) VALUES
(700102, 700002, '91330106MA2T70002', '测试体检机构二', 330106000000, '西溪路2号', 1, '1,2,3,4,5', 5, 1, 0, 4, 1, '2030-01-01 08:00:00'),
(700103, 700003, '91330106MA2T70003', '测试体检机构三', 330102000000, '湖滨路3号', 1, '1,3,5', 200, 200, 200, 1, 1, '2030-01-01 08:00:00');
INSERT INTO wqyy_organization_audit (id, org_id, uscc, organization_name, area_id, organization_address, is_master, opening_time,
    audit_status, is_shelves) VALUES
(700103, 700003, '91330106MA2T70003', '测试体检机构三', 330102000000, '湖滨路3号', 1, '1,3,5', 4, 1);
INSERT INTO wqyy_organization_check_type (id, organization_id, check_type) VALUES (700151, 700103, 1), (700152, 700103, 2);
INSERT INTO wqyy_organization_contact (id, organization_id, contact_id, contact, phone, area_id, is_master) VALUES
(700701, 700103, 700711, '总部联系人', '13900000001', 330102000000, 1),
(700702, 700103, 700712, '区域联系人', '13900000002', 330102001000, 0),
(700703, 700103, 700712, '区域联系人', '13900000002', 330102002000, 0);
INSERT INTO wqyy_work_operate_log (id, work_module, work_id, work_status, operater, create_date, is_valid) VALUES
(700801, 2, 700103, 1, '测试', '2020-01-01 09:00:00', 1),
(700802, 1, 700103, 2, '测试', '2020-01-03 09:00:00', 1),
(700803, 1, 700103, 4, '测试', '2020-01-02 09:00:00', 1),
(700804, 1, 700103, 3, '测试', '2020-01-04 09:00:00', 0);

-- bookings of organisation 700102: two on 2030-03-12 (one draft and one invalid left out), one done on 2030-03-20
INSERT INTO wqyy_appointment (id, type, status, cid, unified_social_cc, company_name, org_id, appointment_date, change_date, is_valid, create_date) VALUES
(700201, 1, 1, 700301, '91330106MA2C70301', '测试用工单位甲', 700102, '2030-03-12', '2030-03-12', 1, '2030-02-01 08:00:00'),
(700202, 2, 4, 700302, '91330106MA2C70302', '测试用工单位乙', 700102, '2030-03-11', '2030-03-12', 1, '2030-02-02 08:00:00'),
(700203, 2, 0, 700303, '91330106MA2C70303', '测试用工单位丙', 700102, '2030-03-12', '2030-03-12', 1, '2030-02-03 08:00:00'),
(700204, 1, 2, 700301, '91330106MA2C70301', '测试用工单位甲', 700102, '2030-03-20', '2030-03-20', 1, '2030-02-04 08:00:00'),
(700205, 1, 1, 700304, '91330106MA2C70304', '测试用工单位丁', 700102, '2030-03-12', '2030-03-12', 0, '2030-02-05 08:00:00');
INSERT INTO wqyy_appointment_item (id, appointment_id, phy_type, total_num) VALUES
(700211, 700201, 1, 3), (700212, 700201, 2, 2), (700213, 700202, 2, 4), (700214, 700203, 1, 7), (700215, 700204, 1, 1);
INSERT INTO company_harm_factor (id, cid, harm_id) VALUES (700501, 700301, 1), (700502, 700301, 3), (700503, 700301, 5), (700504, 700301, 6);
INSERT INTO wqyy_schedule (id, organization_id, schedule_date, business_status) VALUES
(700401, 700102, '2030-03-12', 1), (700402, 700102, '2030-03-20', 2);
