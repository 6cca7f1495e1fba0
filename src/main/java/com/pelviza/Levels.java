/*
 * The constructor builds every level up front with MakeLevel. MakeLevel reseeds the generator with
 * the level number, so no level's draws depend on the levels built before it. Reach's
 * breadth-first order from the start then decides where items, arrows and the exit go.
 */
package com.pelviza;

/**
 * The levels, each fw x fh cells row-major from the top row, in the cell codes of DeepQuest: 0
 * floor, 1 lava, 2 to 5 arrows (left, right, up, down), 6 item, 7 exit, 8 the ship's start.
 * A fixed rule makes them from their number, so they are the same on every run: lava, arrows and
 * items grow with the number, and every item and the exit lie on cells that the start reaches
 * without crossing lava.
 */
public class Levels {
    int maxLevel = 50, fw = 30, fh = 20;
    /**
     * Field initialisers run in order, so maxLevel is already 50 when this array is sized.
     */
    int[][] masLevels = new int[maxLevel][];
    private long seed;

    public Levels() {
        for (int level = 1; level <= maxLevel; level++) {
            masLevels[level - 1] = MakeLevel(level);
        }
    }

    private int[] MakeLevel(int level) {
        int[] cells = new int[fw*fh];
        int[] reached = new int[fw*fh];
        seed = level;
        // Draws can hit the same cell twice, so level 1 gets at most 34 lava cells and level 50 at
        // most 230.
        for (int i = 0; i < 30 + 4*level; i++) {cells[Next(fw*fh)] = 1;}

        // The start lies in the largest area that the lava leaves.
        boolean[] seen = new boolean[fw*fh];
        int start = 0, most = 0;
        for (int cell = 0; cell < fw*fh; cell++) {
            // The shared seen array counts each area once. The strict > keeps the first of equal
            // areas, and Next is drawn only for a larger one.
            if (cells[cell] != 1 && !seen[cell]) {
                int count = Reach(cells, cell, reached, seen);
                if (count > most) {most = count; start = reached[Next(count)];}
            }
        }

        // Items spread from near the start to far from it, arrows anywhere in reach, the exit on
        // the farthest cell.
        int count = Reach(cells, start, reached, new boolean[fw*fh]);
        int items = 3 + level/5;
        // With 400 reachable cells and 3 items, the items land at indices 100, 200 and 300. None
        // lands on index 0 once count reaches items + 1.
        for (int i = 1; i <= items; i++) {cells[reached[count*i/(items + 1)]] = 6;}
        for (int i = 0; i < level/2; i++) {
            // Index 0, the start, is never drawn. Only floor takes an arrow, so items survive, and
            // level/2 is the most arrows a level can get.
            int cell = reached[1 + Next(count - 1)];
            if (cells[cell] == 0) {cells[cell] = 2 + Next(4);}
        }
        // The exit overwrites whatever is last in reach order, and the start is written after
        // everything else.
        cells[reached[count - 1]] = 7;
        cells[start] = 8;
        return cells;
    }

    /**
     * Fills reached with the cells that the cell reaches in steps to its four neighbours without
     * crossing lava, nearest first, and marks them seen; returns how many there are.
     */
    private int Reach(int[] cells, int cell, int[] reached, boolean[] seen) {
        int count = 1;
        reached[0] = cell; seen[cell] = true;
        // reached doubles as the queue: i reads it while count appends to it, so cells come out in
        // breadth-first order. Off-grid neighbours become -1 and are skipped.
        for (int i = 0; i < count; i++) {
            int x = reached[i]%fw, y = reached[i]/fw;
            int[] next = {x > 0 ? reached[i] - 1 : -1, x < fw - 1 ? reached[i] + 1 : -1,
                    y > 0 ? reached[i] - fw : -1, y < fh - 1 ? reached[i] + fw : -1};
            for (int n : next) {
                if (n >= 0 && !seen[n] && cells[n] != 1) {seen[n] = true; reached[count++] = n;}
            }
        }
        return count;
    }

    /** The next number of a fixed sequence, from 0 to below bound. */
    private int Next(int bound) {
        // The long product stays below 2^62. The mask keeps seed non-negative, so the result lies
        // in 0..bound-1; a bound of 0 throws ArithmeticException.
        seed = (seed*1103515245 + 12345) & 0x7fffffff;
        return (int)((seed >> 8)%bound);
    }
}
