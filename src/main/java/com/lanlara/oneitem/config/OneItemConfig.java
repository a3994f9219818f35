/*
 * AutoConfig config saved under the name "oneitem", where itemIdMap maps each target id to its
 * source ids and a leading "#" marks a tag.
 */
package com.lanlara.oneitem.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

@Config(name = "oneitem")
public class OneItemConfig implements ConfigData {

	public Map<String, List<String>> itemIdMap = new HashMap<>();
}
