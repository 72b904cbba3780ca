package cn.pelderix.meetoftuhao.h.j.vipadapter;

/**
 * Empty class with no members.
 */
class Placeholder {}
