package com.elbeto.dvzc.jkchy.entity;

/**
 * Posted when a timer log row was saved; has no fields.
 */
public class RefreshEvent {
}
