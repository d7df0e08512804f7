/*
 * Searches around a point for a block where a player can stand: a solid floor, air at feet and
 * head, and at least four blocks above the world bottom. The original block is tested first, and
 * the search restarts from the surface when the point lies far above it. It then walks horizontal
 * square spirals layer by layer, alternating upward and downward. The first safe spot is returned,
 * or null.
 */
package com.lanvitec.deathspectator;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

public class SafetyLocation {
    
    /**
     * Spiral turn order is +z, +x, -z, -x; each turn moves to the next index mod 4.
     */
    private static final class_2382[] HORIZONTAL_VECTORS = new class_2382[]{new class_2382(0, 0, 1), new class_2382(1, 0, 0), new class_2382(0, 0, -1), new class_2382(-1, 0, 0)};
    /**
     * Each layer distance is tried upward (+1) first and then downward (-1).
     */
    private static final int[] VERTICAL_VECTORS = new int[]{1, -1};

    public static class_243 findSafePosition(class_3218 world, class_243 originalPos, int requestedRadius) {
        // A radius of 0 or less falls back to the revive_radius rule. The vertical range is half
        // the radius, so 32 searches 16 blocks up and down.
        int radius = requestedRadius > 0 ? requestedRadius : world.method_64395().method_76185(Main.reviveRadius);
        int verticalRadius = radius / 2;
        class_2338 center = class_2338.method_49638(originalPos);
        // Check the original position first
        if (isSafe(world, center))
            return center.method_46558();
        // One block above the heightmap top of the center column.
        class_2338 topPos = world.method_8598(class_2902.class_2903.field_13203, center).method_10084();
        // Start from the surface if originalPos is too far above it
        if (center.method_10264() > topPos.method_10264() + verticalRadius)
            center = topPos;
        
        // visited is indexed [x][y+offset][z] with the center at offset. Since |yOffset| is at
        // most radius/2, every y index fits. For radius 32 the cube is 65 per side and each layer
        // has 4225 cells.
        int diameter = 2 * radius + 1;
        int offset = radius;
        boolean[][][] visited = new boolean[diameter][diameter][diameter];

        // Layers run 0, +1, -1, +2, -2 and so on up to ±verticalRadius; the -0 pass is skipped so
        // layer 0 runs once.
        for (int dy = 0; dy <= verticalRadius; dy++) {
            for (int verticalSign : VERTICAL_VECTORS) {
                int yOffset = dy * verticalSign;
                if (dy == 0 && verticalSign == -1)
                    continue;
                if (Math.abs(yOffset) > radius)
                    continue;

                int x = offset, z = offset;
                int currentDirection = 0;
                int steps = 1;
                int stepsTaken = 0;
                int changeDirectionCount = 0;
                int totalCells = diameter * diameter;
                int cellsVisited = 0;

                class_2338 pos = center.method_10069(0, yOffset, 0);
                // Cells below the world bottom plus 4 are neither tested nor marked, but they
                // still count toward the layer total.
                if (pos.method_10264() >= world.method_31607() + 4 && !visited[offset][yOffset + offset][offset]) {
                    if (isSafe(world, pos))
                        return class_243.method_26410(pos, 0.0);
                    visited[offset][yOffset + offset][offset] = true;
                }

                cellsVisited++;

                // Spiral out from the center
                while (cellsVisited < totalCells) {
                    // Run lengths grow 1, 1, 2, 2, 3, 3: from the center the spiral moves 1 along
                    // +z, 1 along +x, 2 along -z, 2 along -x, 3 along +z, and so on.
                    class_2382 hVec = HORIZONTAL_VECTORS[currentDirection];
                    int newX = x + hVec.method_10263();
                    int newZ = z + hVec.method_10260();

                    // Leaving the grid or reaching a visited cell counts as a turn without moving,
                    // and it advances the run-length counter like a finished run.
                    if (newX < 0 || newX >= diameter || newZ < 0 || newZ >= diameter || visited[newX][yOffset + offset][newZ]) {
                        stepsTaken = 0;
                        currentDirection = (currentDirection + 1) % 4;
                        changeDirectionCount++;
                        if (changeDirectionCount == 2) {
                            steps++;
                            changeDirectionCount = 0;
                        }
                        continue;
                    }

                    x = newX;
                    z = newZ;
                    pos = center.method_10069(x - offset, yOffset, z - offset);
                    if (pos.method_10264() >= world.method_31607() + 4) {
                        if (isSafe(world, pos))
                            return class_243.method_26410(pos, 0.0);
                        visited[x][yOffset + offset][z] = true;
                    }

                    cellsVisited++;
                    stepsTaken++;
                    if (stepsTaken == steps) {
                        stepsTaken = 0;
                        currentDirection = (currentDirection + 1) % 4;
                        changeDirectionCount++;
                        if (changeDirectionCount == 2) {
                            steps++;
                            changeDirectionCount = 0;
                        }
                    }
                }
            }
        }
                // Null means no cell in the searched cube passed isSafe.
                return null;
        }

    /**
     * pos is the feet block, and the blocks below and above it are read too. Besides being solid,
     * the floor may not be block field_10092.
     */
    public static boolean isSafe(class_3218 world, class_2338 pos) {
        class_2338 feet = pos;
        class_2338 head = pos.method_10084();
        class_2338 below = pos.method_10074();

        class_2680 belowState = world.method_8320(below);
        class_2680 feetState = world.method_8320(feet);
        class_2680 headState = world.method_8320(head);
        // Check for open air, a solid block below, and no lava/fire at feet or head
        if (!belowState.method_26212(world, below) || belowState.method_27852(class_2246.field_10092))
            return false;
        if (!feetState.method_26215() || !headState.method_26215())
            return false;
        if (feetState.method_26204() == class_2246.field_10164 || feetState.method_26204() == class_2246.field_10036)
            return false;
        if (headState.method_26204() == class_2246.field_10164 || headState.method_26204() == class_2246.field_10036)
            return false;
        // The search's minimum height also applies here, so a direct call on a position that low
        // fails too.
        if (feet.method_10264() < world.method_31607() + 4)
            return false;
        return true;
    }
}
