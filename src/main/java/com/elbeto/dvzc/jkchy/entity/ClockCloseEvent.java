/*
 * Carries no data; only its type tells receivers what happened.
 */
package com.elbeto.dvzc.jkchy.entity;

public class ClockCloseEvent {

}
