/*
 * Checks the built levels from outside with an independent breadth-first search. The first test
 * tallies the cell codes of each level, checks for exactly one start and one exit and at least one
 * item, and checks that items and the exit are reachable. It then compares the last level with the
 * first. The second test builds the levels twice and compares them cell for cell.
 */
package com.pelviza;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Deque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LevelsTest {
    /**
     * Must match the fw and fh of Levels, since cells are indexed row-major with them.
     */
    private static final int FW = 30, FH = 20;

    @Test
    public void fiftyWinnableLevelsWithOneStartEachGrowingHarder() {
        int[][] levels = new Levels().masLevels;
        assertEquals(50, levels.length);
        int[] firstCounts = null, lastCounts = null;
        for (int[] cells : levels) {
            assertEquals(FW*FH, cells.length);
            int[] counts = new int[9];
            int start = -1;
            for (int i = 0; i < cells.length; i++) {
                // counts is indexed by code, so a code outside 0 to 8 throws and fails the test.
                counts[cells[i]]++;
                if (cells[i] == 8) {start = i;}
            }
            assertEquals(1, counts[8]);
            assertEquals(1, counts[7]);
            assertTrue(counts[6] > 0);

            // every item and the exit lie on cells that the start reaches without crossing lava
            boolean[] reached = new boolean[cells.length];
            Deque<Integer> next = new ArrayDeque<>();
            next.add(start);
            reached[start] = true;
            while (!next.isEmpty()) {
                int cell = next.poll(), x = cell%FW, y = cell/FW;
                int[][] steps = {{x - 1, y}, {x + 1, y}, {x, y - 1}, {x, y + 1}};
                for (int[] step : steps) {
                    // n is used only after the range checks pass, because && stops at the first
                    // false test.
                    int n = step[1]*FW + step[0];
                    if (step[0] >= 0 && step[0] < FW && step[1] >= 0 && step[1] < FH && !reached[n] && cells[n] != 1) {
                        reached[n] = true;
                        next.add(n);
                    }
                }
            }
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] == 6 || cells[i] == 7) {assertTrue("cell " + i + " unreachable", reached[i]);}
            }
            if (firstCounts == null) {firstCounts = counts;}
            lastCounts = counts;
        }
        // Lava and items must more than double from level 1 to level 50, and level 50 must hold at
        // least 11 arrows.
        assertTrue(lastCounts[1] > 2*firstCounts[1]);
        assertTrue(lastCounts[6] > 2*firstCounts[6]);
        assertTrue(lastCounts[2] + lastCounts[3] + lastCounts[4] + lastCounts[5] > 10);
    }

    @Test
    public void theSameLevelsOnEveryRun() {
        // deepEquals compares every inner array's contents, not only the references.
        assertTrue(java.util.Arrays.deepEquals(new Levels().masLevels, new Levels().masLevels));
    }
}
