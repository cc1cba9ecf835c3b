-- Organisation-list fixtures: two shelved organisations (西湖区, 海曙区) and one unshelved, with check types, images, contacts,
-- served companies and a recent login
DELETE FROM wqyy_organization WHERE id BETWEEN 400000 AND 499999;
DELETE FROM wqyy_organization_audit WHERE id BETWEEN 400000 AND 499999;
DELETE FROM wqyy_organization_check_type WHERE id BETWEEN 400000 AND 499999;
DELETE FROM wqyy_organization_contact WHERE id BETWEEN 400000 AND 499999;
DELETE FROM sys_file WHERE id BETWEEN 400000 AND 499999;
DELETE FROM wqyy_appointment WHERE id BETWEEN 400000 AND 499999;
DELETE FROM wqyy_activation WHERE id BETWEEN 400000 AND 499999;
DELETE FROM wqyy_complaint WHERE complaint_org_id BETWEEN 400000 AND 499999;

INSERT INTO wqyy_organization_audit (id, org_id, organization_name, area_id, organization_address, opening_time,
    org_list_img, org_detail_img, organization_score, audit_status, is_shelves) VALUES
(400001, 400011, '列表测试甲体检中心', 330106000000, '西溪路100号', '1,2,3', '400101', '400102,400103', 4.50, 4, 1),
(400002, 400012, '列表测试乙体检中心', 330203000000, '南门路8号', '6,7', NULL, NULL, 4.00, 4, 1),
(400003, 400013, '列表测试丙体检中心', 330106000000, '北山路1号', '1,2', NULL, NULL, 3.00, 4, 0);
INSERT INTO wqyy_organization (id, org_id, organization_name, area_id, organization_address, opening_time, org_list_img, org_detail_img,
    organization_score, audit_status, is_shelves)
SELECT id, org_id, organization_name, area_id, organization_address, opening_time, org_list_img, org_detail_img,
    organization_score, audit_status, is_shelves FROM wqyy_organization_audit WHERE id BETWEEN 400001 AND 400003;

INSERT INTO wqyy_organization_check_type (id, organization_id, check_type) VALUES
(400021, 400001, 1), (400022, 400001, 2), (400023, 400002, 1), (400024, 400003, 2);

INSERT INTO wqyy_organization_contact (id, organization_id, contact_id, contact, phone, area_id, is_master, is_valid) VALUES
(400201, 400001, 400201, '甲总部', '13900000001', 330106000000, 1, 1),
(400202, 400001, 400202, '甲西溪', '13900000002', 330106002000, 0, 1),
(400203, 400001, 400203, '甲已删', '13900000003', 330102000000, 0, 0),
(400204, 400002, 400204, '乙宁波', '13900000004', 330200000000, 1, 1),
(400205, 400003, 400205, '丙西湖', '13900000005', 330106000000, 1, 1);

INSERT INTO sys_file (id, cid, resource, file_name, file_size, file_ext, file_hash, oss_url) VALUES
(400101, 1001, 7, 'list.png', '10', 'png', 'org-list-img', 'upload/wqyy/common/20240101/400101.png'),
(400102, 1001, 7, 'detail1.png', '10', 'png', 'org-detail-img-1', 'upload/wqyy/common/20240101/400102.png'),
(400103, 1001, 7, 'detail2.png', '10', 'png', 'org-detail-img-2', 'upload/wqyy/common/20240101/400103.png');

-- 400001 has examined two companies (status 2); a booking still waiting (status 1) does not count
INSERT INTO wqyy_appointment (id, status, cid, org_id) VALUES
(400301, 2, 400901, 400001), (400302, 2, 400902, 400001), (400303, 2, 400901, 400001), (400304, 1, 400903, 400001);

-- 400002's organisation logged in just now; 400001's never did
INSERT INTO wqyy_activation (id, organization_id, login_date, is_login, update_date) VALUES
(400401, 400012, CURDATE(), 1, NOW());
