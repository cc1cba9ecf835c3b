-- Booking fixtures: an organisation in the demo areas with contacts and schedule dates around today, and
-- bookings of the demo company 1001 with it. Ids 500001-599999; appointments the tests create are
-- removed through their organisation.
DELETE FROM wqyy_reservation_log WHERE appointment_id IN (SELECT id FROM wqyy_appointment WHERE org_id = 500001);
DELETE FROM wqyy_appointment_item WHERE appointment_id IN (SELECT id FROM wqyy_appointment WHERE org_id = 500001);
DELETE FROM wqyy_appointment WHERE org_id = 500001 OR id BETWEEN 500000 AND 599999;
DELETE FROM wqyy_appointment_item WHERE id BETWEEN 500000 AND 599999;
DELETE FROM wqyy_schedule WHERE id BETWEEN 500000 AND 599999;
DELETE FROM wqyy_organization_contact WHERE id BETWEEN 500000 AND 599999;
DELETE FROM wqyy_organization_check_type WHERE id BETWEEN 500000 AND 599999;
DELETE FROM wqyy_organization_audit WHERE id BETWEEN 500000 AND 599999;
DELETE FROM wqyy_organization WHERE id BETWEEN 500000 AND 599999;
DELETE FROM sms_message WHERE phone = '13905000001';

INSERT INTO wqyy_organization (id, org_id, uscc, organization_name, area_id, organization_address, is_master,
    opening_time, out_check, forbidden_line_of_people, forbidden_line_of_enterprises, forbidden_line_of_vehicles,
    audit_status, is_shelves) VALUES
(500001, 500001, '12330106TEST50001X', '西湖预约体检中心', 330106000000, '杭州市西湖区文三路5号', 1,
    '1,2,3,4,5', 1, 100, 20, 3, 2, 1);
INSERT INTO wqyy_organization_audit (id, org_id, uscc, organization_name, area_id, organization_address, is_master,
    opening_time, out_check, forbidden_line_of_people, forbidden_line_of_enterprises, forbidden_line_of_vehicles,
    audit_status, is_shelves) VALUES
(500001, 500001, '12330106TEST50001X', '西湖预约体检中心', 330106000000, '杭州市西湖区文三路5号', 1,
    '1,2,3,4,5', 1, 100, 20, 3, 2, 1);
INSERT INTO wqyy_organization_check_type (id, organization_id, check_type) VALUES
(500001, 500001, 1), (500002, 500001, 2);
INSERT INTO wqyy_organization_contact (id, organization_id, contact_id, contact, phone, area_id, is_master, is_valid) VALUES
(500001, 500001, 500001, '王主任', '13905000001', 330106000000, 1, 1),
(500002, 500001, 500002, '李联系', '13905000002', 330106002000, 0, 1),
(500003, 500001, 500003, '赵联系', '13905000003', 330203000000, 0, 1),
(500004, 500001, 500004, '钱离职', '13905000004', 330106000000, 0, 0);
-- open days: tomorrow, +2, +4; yesterday is past, +3 is closed
INSERT INTO wqyy_schedule (id, organization_id, schedule_date, business_status) VALUES
(500001, 500001, CURDATE() - INTERVAL 1 DAY, 1),
(500002, 500001, CURDATE() + INTERVAL 1 DAY, 1),
(500003, 500001, CURDATE() + INTERVAL 2 DAY, 1),
(500004, 500001, CURDATE() + INTERVAL 3 DAY, 0),
(500005, 500001, CURDATE() + INTERVAL 4 DAY, 1);

-- 500101: vehicle booking moved by the organisation from +1 to +2; 500102: vehicle booking on +2;
-- 500103: a draft on +2 (not booked); 500104: in-organisation booking on +4
INSERT INTO wqyy_appointment (id, type, status, cid, unified_social_cc, company_name, company_address, contact_name,
    contact_tel, org_id, org_cantact_area_id, appointment_date, change_date, create_date) VALUES
(500101, 2, 1, 1001, '91330106MA2DEMO001', '杭州示例科技有限公司', '杭州市西湖区西溪路1号', '张经理', '13800000001',
    500001, 330106000000, CURDATE() + INTERVAL 1 DAY, CURDATE() + INTERVAL 2 DAY, '2026-01-04 10:00:00'),
(500102, 2, 1, 1001, '91330106MA2DEMO001', '杭州示例科技有限公司', '杭州市西湖区西溪路1号', '张经理', '13800000001',
    500001, 330106002000, CURDATE() + INTERVAL 2 DAY, CURDATE() + INTERVAL 2 DAY, '2026-01-03 10:00:00'),
(500103, 2, 0, 1001, '91330106MA2DEMO001', '杭州示例科技有限公司', '杭州市西湖区西溪路1号', '张经理', '13800000001',
    500001, 330106000000, CURDATE() + INTERVAL 2 DAY, CURDATE() + INTERVAL 2 DAY, '2026-01-02 10:00:00'),
(500104, 1, 4, 1001, '91330106MA2DEMO001', '杭州示例科技有限公司', '杭州市西湖区西溪路1号', '张经理', '13800000001',
    500001, 330106000000, CURDATE() + INTERVAL 4 DAY, CURDATE() + INTERVAL 4 DAY, '2026-01-01 10:00:00');
INSERT INTO wqyy_appointment_item (id, appointment_id, phy_type, total_num, is_valid) VALUES
(500201, 500101, 1, 5, 1), (500202, 500101, 2, 3, 1), (500203, 500101, 3, 100, 0),
(500204, 500102, 2, 4, 1), (500205, 500103, 1, 50, 1), (500206, 500104, 1, 2, 1);
