package com.elbeto.dvzc.jkchy.entity;

/**
 * Posted when the rings tab is left, so that playback stops.
 */
public class StopAudioEvent {
}
