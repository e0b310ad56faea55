package com.elbeto.dvzc.jkchy.entity;

import com.elbeto.dvzc.jkchy.util.UnitConverter;

/**
 * One row of the unit list: the unit the amount is shown in.
 */
public class namemolde {
    private final UnitConverter.UnitType unit;

    public namemolde(UnitConverter.UnitType unit) {
        this.unit = unit;
    }

    public UnitConverter.UnitType getUnit() {
        return unit;
    }
}
