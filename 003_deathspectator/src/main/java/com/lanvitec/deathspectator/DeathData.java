/*
 * Records one player death (a damage source or a ready death message, the world time and the game
 * mode at that moment) and moves it to and from NBT. Saving writes only the message, the time and
 * the mode name; the source and attacker data are not written. Reading first looks for a record
 * under "LastDeathData" that has a message, and otherwise rebuilds a damage source from older keys
 * such as DamageType, attacker, source and position. Decoding a message from a raw compound and
 * the registry lookups of the older path both go through Main.server, so they need a started
 * server. Instances order by world time.
 */
package com.lanvitec.deathspectator;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_8824;

public class DeathData implements Comparable<DeathData> {

	/**
	 * Fields stay null, or -1 for gameTime, until a constructor or setter fills them; each
	 * constructor sets only some of them.
	 */
	private class_1282 source = null;
	private long gameTime = -1;
	private class_1934 gameMode = null;
	/**
	 * Attacker and source identity are filled only through setAttacker and setSource, which
	 * readFromNbtLegacy calls; neither writer stores them.
	 */
	private UUID attackerUUID = null;
	private String attackerName = null;
	private UUID sourceUUID = null;
	private String sourceType = null;
	private class_2561 deathMessage = null;

	public DeathData(class_1282 source, long gameTime, class_1934 gameMode) {
		this.source = source;
		this.gameTime = gameTime;
		this.gameMode = gameMode;
	}

	public DeathData(class_2561 message, long gameTime, class_1934 gameMode) {
		this.deathMessage = message;
		this.gameTime = gameTime;
		this.gameMode = gameMode;
	}

	public DeathData(class_1282 source, class_2561 message, long gameTime, class_1934 gameMode) {
		this.source = source;
		this.deathMessage = message;
		this.gameTime = gameTime;
		this.gameMode = gameMode;
	}

	public void setDeathMessage(class_2561 message) {
		this.deathMessage = message;
	}

	public void setAttacker(UUID uuid, String name) {
		this.attackerUUID = uuid;
		this.attackerName = name;
	}

	public void setSource(UUID uuid, String type) {
		this.sourceUUID = uuid;
		this.sourceType = type;
	}

	public class_1282 getSource() {
		return this.source;
	}

	public class_2561 getDeathMessage() {
		return this.deathMessage;
	}

	/**
	 * A stored message wins; otherwise the text is generated from the damage source for the given
	 * entity. Null comes back when neither is set. Data from readFromNbtLegacy has a source and no
	 * message, so its text is generated here.
	 */
	public class_2561 getDeathMessage(class_1309 entity) {
		if (this.deathMessage != null) {
			return this.deathMessage;
		}
		if (this.source != null) {
			return this.source.method_5506(entity);
		}
		return null;
	}

	public long getGameTime() {
		return this.gameTime;
	}

	public class_1934 getGameMode() {
		return this.gameMode;
	}

	/**
	 * The message goes straight into the view, beside the "LastDeathData" compound rather than
	 * inside it; the readers check both places. gameTime is always written, even -1, while a null
	 * game mode is left out.
	 */
	public void writeData(class_11372 view) {
		class_2487 deathCompound = new class_2487();

		if (this.deathMessage != null) {
			view.method_71468("DeathMessage", class_8824.field_46597, this.deathMessage);
		}
		deathCompound.method_10544("GameTime", this.getGameTime());
		class_1934 gameMode = this.getGameMode();
		if (gameMode != null)
			deathCompound.method_10582("GameMode", gameMode.method_8381());
		view.method_71468("LastDeathData", class_2487.field_25128, deathCompound);
	}
	
	/**
	 * Same layout as the view overload but written into a plain compound, matching what
	 * readFromCompound reads back.
	 */
	public void writeData(class_2487 compound) {
		class_2487 deathCompound = new class_2487();

		if (this.deathMessage != null) {
			compound.method_67494("DeathMessage", class_8824.field_46597, this.deathMessage);
		}
		deathCompound.method_10544("GameTime", this.getGameTime());
		class_1934 gameMode = this.getGameMode();
		if (gameMode != null)
			deathCompound.method_10582("GameMode", gameMode.method_8381());
		compound.method_67494("LastDeathData", class_2487.field_25128, deathCompound);
	}

	/**
	 * Returns empty when there is no "LastDeathData" compound, even if a top-level message exists.
	 * A top-level message is preferred; a message nested inside the compound is decoded with the
	 * server's registry ops.
	 */
	public static Optional<DeathData> readFromView(class_11368 view) {
		Optional<class_2561> deathMessage = view.method_71426("DeathMessage", class_8824.field_46597);

		Optional<class_2487> deathOptional = view.method_71426("LastDeathData", class_2487.field_25128);
		if (deathOptional.isPresent()) {
			class_2487 lastDeathData = deathOptional.get();
			if (!deathMessage.isPresent() && lastDeathData.method_10545("DeathMessage"))
				deathMessage = lastDeathData.method_67492("DeathMessage", class_8824.field_46597,
						Main.server.method_30611().method_57093(class_2509.field_11560));
			// With a message the record counts as the current format: GameTime must be present,
			// since Optional.get throws otherwise, and GameMode is parsed by name and stays null
			// when absent. Without a message the compound goes to the legacy reader.
			if(deathMessage.isPresent()) {
				long gameTime = lastDeathData.method_10537("GameTime").get();
				String modeStr = lastDeathData.method_10545("GameMode") ? lastDeathData.method_10558("GameMode").get() : null;
				class_1934 gameMode = modeStr != null ? class_1934.method_8385(modeStr) : null;
				return Optional.of(new DeathData(deathMessage.get(), gameTime, gameMode));
			} else {
				return readFromNbtLegacy(lastDeathData);
			}
		}

		return Optional.empty();
	}
	
	/**
	 * Differs from readFromView only in decoding the top-level message from the raw compound with
	 * the server's registry ops, so Main.server must be set even when the message sits at the top
	 * level.
	 */
	public static Optional<DeathData> readFromCompound(class_2487 compound) {
		Optional<class_2561> deathMessage = compound.method_67492("DeathMessage", class_8824.field_46597,
				Main.server.method_30611().method_57093(class_2509.field_11560));

		Optional<class_2487> deathOptional = compound.method_10562("LastDeathData");
		if (deathOptional.isPresent()) {
			class_2487 lastDeathData = deathOptional.get();
			if (!deathMessage.isPresent() && lastDeathData.method_10545("DeathMessage"))
				deathMessage = lastDeathData.method_67492("DeathMessage", class_8824.field_46597,
						Main.server.method_30611().method_57093(class_2509.field_11560));
			if(deathMessage.isPresent()) {
				long gameTime = lastDeathData.method_10537("GameTime").get();
				String modeStr = lastDeathData.method_10545("GameMode") ? lastDeathData.method_10558("GameMode").get() : null;
				class_1934 gameMode = modeStr != null ? class_1934.method_8385(modeStr) : null;
				return Optional.of(new DeathData(deathMessage.get(), gameTime, gameMode));
			} else {
				return readFromNbtLegacy(lastDeathData);
			}
		}

		return Optional.empty();
	}
	
	/**
	 * Rebuilds a damage source from legacy keys and returns empty when DamageType is missing or is
	 * not in the damage type registry.
	 */
	public static Optional<DeathData> readFromNbtLegacy(class_2487 data) {
		String damageType = data.method_10545("DamageType") ? data.method_10558("DamageType").get() : null;
		if (damageType == null) return Optional.empty();

		class_2960 typeId = class_2960.method_60654(damageType);
		class_5321<class_8110> typeKey = class_5321.method_29179(class_7924.field_42534, typeId);
		class_6880<class_8110> typeEntry = Main.server.method_30611()
				.method_30530(class_7924.field_42534)
				.method_10223(typeKey.method_29177()).orElse(null);
		if (typeEntry == null) return Optional.empty();

		// UUIDs are parsed with UUID.fromString, which throws on a malformed string instead of
		// yielding empty.
		UUID attackerUUID = data.method_10545("AttackerUUID")
				? UUID.fromString(data.method_10558("AttackerUUID").get()) : null;
		String attackerType = data.method_10545("AttackerType") ? data.method_10558("AttackerType").get() : null;
		String attackerName = data.method_10545("AttackerName") ? data.method_10558("AttackerName").get() : null;
		class_1297 attacker = null;
		// The attacker is a new entity of the stored type, created at block (0,0,0) in the world
		// from method_74944 and given the stored name. An unparseable or unknown attacker type
		// leaves it null and reading goes on.
		if (attackerUUID != null && attackerType != null) {
			class_2960 id = class_2960.method_12829(attackerType);
			if (id != null) {
				class_1299<?> type = class_7923.field_41177.method_63535(id);
				if (type != null) {
					attacker = type.method_5888(Main.server.method_74944(), null, new class_2338(0, 0, 0), null, false, false);
					if (attackerName != null && attacker != null)
						attacker.method_5665(class_2561.method_30163(attackerName));
				}
			}
		}

		UUID sourceUUID = data.method_10545("SourceUUID") ? UUID.fromString(data.method_10558("SourceUUID").get()) : null;
		String sourceType = data.method_10545("SourceType") ? data.method_10558("SourceType").get() : null;
		class_1297 srcEntity = null;
		// Unlike the attacker, an unparseable or unknown source type makes the whole read return
		// empty.
		if (sourceUUID != null && sourceType != null) {
			class_2960 id = class_2960.method_12829(sourceType);
			if (id == null) return Optional.empty();
			class_1299<?> type = class_7923.field_41177.method_63535(id);
			if (type == null) return Optional.empty();
			srcEntity = type.method_5888(Main.server.method_74944(), null, new class_2338(0, 0, 0), null, false, false);
		}

		// PosX, PosY and PosZ are required; a missing one throws from Optional.get.
		double posX = data.method_10574("PosX").get();
		double posY = data.method_10574("PosY").get();
		double posZ = data.method_10574("PosZ").get();
		class_1282 damageSource;
		// When both entities exist the position is passed as well; with only one entity the
		// position is dropped. With no entities, (0,0,0) counts as no position, so a stored 0,0,0
		// gives a plain source while (5, 64, -3) gives a positioned one.
		if (attacker != null && srcEntity != null)
			damageSource = new class_1282(typeEntry, srcEntity, attacker, new class_243(posX, posY, posZ));
		else if (attacker != null)
			damageSource = new class_1282(typeEntry, attacker);
		else if (srcEntity != null)
			damageSource = new class_1282(typeEntry, srcEntity);
		else if (posX == 0.0 && posY == 0.0 && posZ == 0.0)
			damageSource = new class_1282(typeEntry);
		else
			damageSource = new class_1282(typeEntry, new class_243(posX, posY, posZ));

		long gameTime = data.method_10537("GameTime").get();
		String modeStr = data.method_10545("GameMode") ? data.method_10558("GameMode").get() : null;
		class_1934 gameMode = modeStr != null ? class_1934.method_8385(modeStr) : null;

		// The attacker and source identifiers are kept on the result even when no entity could be
		// built from them.
		DeathData newDeathData = new DeathData(damageSource, gameTime, gameMode);
		newDeathData.setAttacker(attackerUUID, attackerName);
		newDeathData.setSource(sourceUUID, sourceType);
		return Optional.of(newDeathData);
	}

	/**
	 * Sorts by world time, ascending, so an unset -1 sorts before any recorded death.
	 */
	@Override
	public int compareTo(DeathData data) {
		return Long.compare(this.gameTime, data.getGameTime());
	}
}
