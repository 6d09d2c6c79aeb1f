package com.telronia.pojo;

import java.io.Serializable;

/**
 * This interface is a marker for all webservice data models
 * webservice data models must implement this interface.
 */
public interface WsModel extends Serializable {
}
