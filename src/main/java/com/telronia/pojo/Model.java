/*
 * Declares a Long id, which may be null, with a getter and a setter.
 */
package com.telronia.pojo;

public interface Model {
	public Long getId();

	public void setId(Long id);
}
