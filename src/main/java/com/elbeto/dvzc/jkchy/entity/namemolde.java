package com.elbeto.dvzc.jkchy.entity;

import com.elbeto.dvzc.jkchy.util.UnitConverter;

/**
 * One row of the unit list: the unit the amount is shown in.
 */
public class namemolde {
    private final UnitConverter.UnitType name;

    public namemolde(UnitConverter.UnitType name) {
        this.name = name;
    }

    public UnitConverter.UnitType getName() {
        return name;
    }
}
