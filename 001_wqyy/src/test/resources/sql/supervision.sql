-- Supervision fixtures: an own area tree (测试省 > 甲市/乙市 > districts > streets), supervised third
-- organisations, their organisations, contacts, daily activation rows, appointments, complaints.
DELETE FROM sys_area WHERE id BETWEEN 600000 AND 699999;
DELETE FROM third_organization WHERE id BETWEEN 600000 AND 699999;
DELETE FROM wqyy_organization WHERE id BETWEEN 600000 AND 699999;
DELETE FROM wqyy_organization_audit WHERE id BETWEEN 600000 AND 699999;
DELETE FROM wqyy_organization_contact WHERE id BETWEEN 600000 AND 699999;
DELETE FROM wqyy_organization_check_type WHERE id BETWEEN 600000 AND 699999;
DELETE FROM wqyy_activation WHERE organization_id BETWEEN 600000 AND 699999;
DELETE FROM wqyy_appointment WHERE id BETWEEN 600000 AND 699999;
DELETE FROM wqyy_complaint WHERE id BETWEEN 600000 AND 699999;
DELETE FROM wqyy_work_operate_log WHERE work_id BETWEEN 600000 AND 699999;
DELETE FROM company WHERE id BETWEEN 600000 AND 699999;

INSERT INTO sys_area (id, parent_id, name, level, province_id, city_id, area_id, street_id, sort) VALUES
(610000, 0, '测试省', 1, 610000, NULL, NULL, NULL, 1),
(610100, 610000, '测试甲市', 2, 610000, 610100, NULL, NULL, 1),
(610200, 610000, '测试乙市', 2, 610000, 610200, NULL, NULL, 2),
(610101, 610100, '甲东区', 3, 610000, 610100, 610101, NULL, 1),
(610102, 610100, '甲西区', 3, 610000, 610100, 610102, NULL, 2),
(610201, 610200, '乙南区', 3, 610000, 610200, 610201, NULL, 1),
(610111, 610101, '甲东街道', 4, 610000, 610100, 610101, 610111, 1),
(610211, 610201, '乙南街道', 4, 610000, 610200, 610201, 610211, 1);

-- supervised (org_types has 2) except 600004; 600005 has no basic data in wqyy_organization
INSERT INTO third_organization (id, name, credit_code, province_id, city_id, area_id, supervision_unit, org_types) VALUES
(600001, '测试三方甲', '91610101TEST60001', 610000, 610100, 610101, 610101, '1,2'),
(600002, '测试三方乙', '91610100TEST60002', 610000, 610100, NULL, 610100, '2'),
(600003, '测试三方丙', '91610201TEST60003', 610000, 610200, 610201, 610201, '2,3'),
(600004, '测试三方非监管', '91610101TEST60004', 610000, 610100, 610101, 610101, '1'),
(600005, '测试三方丁', '91610101TEST60005', 610000, 610100, 610101, 610101, '2');

INSERT INTO wqyy_organization (id, org_id, uscc, organization_name, area_id, organization_address, organization_score,
    opening_time, audit_status, is_shelves) VALUES
(600101, 600001, '91610101TEST60001', '监管体检机构甲', 610111, '甲东路1号', 80.00, '1,2,3', 2, 0),
(600102, 600002, '91610100TEST60002', '监管体检机构乙', 610100, '甲市路2号', 90.00, '1,2', 4, 1),
(600103, 600003, '91610201TEST60003', '监管体检机构丙', 610211, '乙南路3号', 70.00, '1', 4, 1);
INSERT INTO wqyy_organization_audit SELECT * FROM wqyy_organization WHERE id BETWEEN 600101 AND 600103;

INSERT INTO wqyy_organization_contact (id, organization_id, contact, phone, area_id, is_master) VALUES
(600301, 600101, '甲总部', '13900000601', 610111, 1),
(600302, 600103, '丙总部', '13900000603', 610211, 1),
(600303, 600103, '丙乙市', '13900000604', 610200, 0),
(600304, 600103, '丙乙南', '13900000605', 610201, 0);
INSERT INTO wqyy_organization_check_type (id, organization_id, check_type) VALUES
(600401, 600103, 1), (600402, 600103, 2);

-- 甲 logged in today, 乙 twenty days ago, 丙 twenty days ago (today's rows not logged in), 丁 never
INSERT INTO wqyy_activation (id, organization_id, login_date, is_login, create_date, update_date) VALUES
(600501, 600001, CURDATE(), 1, NOW(), NOW()),
(600502, 600002, DATE_SUB(CURDATE(), INTERVAL 20 DAY), 1, DATE_SUB(NOW(), INTERVAL 20 DAY), DATE_SUB(NOW(), INTERVAL 20 DAY)),
(600503, 600002, CURDATE(), 0, NOW(), NOW()),
(600504, 600003, CURDATE(), 0, NOW(), NOW()),
(600505, 600003, DATE_SUB(CURDATE(), INTERVAL 1 DAY), 0, NOW(), NOW()),
(600506, 600003, DATE_SUB(CURDATE(), INTERVAL 20 DAY), 1, DATE_SUB(NOW(), INTERVAL 20 DAY), DATE_SUB(NOW(), INTERVAL 20 DAY));

INSERT INTO company (id, name, unified_social_cc, address, province_id, city_id, area_id, occ_manager_name, occ_manager_tel) VALUES
(600901, '测试投诉企业甲', '91610101COMP60901', '甲东路9号', 610000, 610100, 610101, '企业甲经理', '13900000901'),
(600902, '测试投诉企业乙', '91610201COMP60902', '乙南路9号', 610000, 610200, 610201, '企业乙经理', '13900000902');

-- received: every non-draft booking; answered: finished (2), not attended (3), time changed (4)
INSERT INTO wqyy_appointment (id, type, status, cid, org_id, create_date) VALUES
(600201, 1, 1, 600901, 600101, NOW()),
(600202, 1, 2, 600901, 600101, NOW()),
(600203, 1, 3, 600902, 600103, NOW()),
(600204, 1, 0, 600901, 600102, NOW()),
(600205, 1, 4, 600902, 600102, NOW());

INSERT INTO wqyy_complaint (id, complaint_org_id, complaint_cid, complaint_type, complaint_content, status, create_date) VALUES
(600601, 600101, 600901, 1, '收费过高', 1, DATE_SUB(NOW(), INTERVAL 1 HOUR)),
(600602, 600103, 600902, 2, '态度差', 2, NOW());

INSERT INTO wqyy_work_operate_log (id, work_module, work_id, work_status, reason, operater, create_date) VALUES
(600701, 1, 600101, 2, '提交审核', '机构甲', DATE_SUB(NOW(), INTERVAL 1 HOUR)),
(600702, 1, 600103, 4, '审核通过', '监管员', NOW());
