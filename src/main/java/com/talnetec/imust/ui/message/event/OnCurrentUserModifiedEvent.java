/*
 * A fieldless event that CommonOperation posts after a profile save succeeds.
 */
package com.talnetec.imust.ui.message.event;

public class OnCurrentUserModifiedEvent {
}
