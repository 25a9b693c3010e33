/*
 * Empty interface with no members; implementing it only adds a type.
 */
package app.ui.support

interface Marker
