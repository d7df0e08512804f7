/*
 * Holds the registry key of the mod's "ban_kill" damage type, which Main's death handler tests
 * incoming damage sources against.
 */
package com.lanvitec.deathspectator;

import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

public class DSDamageTypes {
    public static final class_5321<class_8110> BAN_KILL = class_5321.method_29179(class_7924.field_42534, class_2960.method_60655(Main.MOD_ID, "ban_kill"));
}
