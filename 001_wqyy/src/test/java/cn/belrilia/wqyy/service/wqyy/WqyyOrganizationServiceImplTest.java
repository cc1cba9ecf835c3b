/*
 * Checks the static getAreaLevel, which reads the level of a 12-digit area code from how many of
 * its trailing digit groups are zero.
 */
package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.wqyy.service.wqyy.impl.WqyyOrganizationServiceImpl;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The area level read off a 12-digit area code, which the organisation searches rest on.
 */
class WqyyOrganizationServiceImplTest {

    @Test
    void areaLevelFollowsTheTrailingZerosOfTheCode() {
        // Null gives 0, and each level fills one more group of widths 2, 2, 2, 3 and 3. For
        // example, 330106002000 ends in 000, so it is level 4.
        assertEquals(0, WqyyOrganizationServiceImpl.getAreaLevel(null));
        assertEquals(1, WqyyOrganizationServiceImpl.getAreaLevel(330000000000L));
        assertEquals(2, WqyyOrganizationServiceImpl.getAreaLevel(330100000000L));
        assertEquals(3, WqyyOrganizationServiceImpl.getAreaLevel(330106000000L));
        assertEquals(4, WqyyOrganizationServiceImpl.getAreaLevel(330106002000L));
        assertEquals(5, WqyyOrganizationServiceImpl.getAreaLevel(330106002001L));
    }
}
