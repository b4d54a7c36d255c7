package com.tordaTra.portal.ui.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Whether this build is the newest: versions compare by their dotted parts as numbers.
 */
public class UpdateViewModelTest {
    @Test
    public void versionsCompareByNumberedParts() {
        assertTrue(UpdateViewModel.isNewest("1.10", "1.9"));
        assertFalse(UpdateViewModel.isNewest("1.0", "1.0.1"));
        assertTrue(UpdateViewModel.isNewest("1.0", "1"));
    }
}
