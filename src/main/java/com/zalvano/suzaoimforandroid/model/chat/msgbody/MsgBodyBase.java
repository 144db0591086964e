/*
 * Empty serializable parent that message body types such as PlasticBody extend.
 */
package com.zalvano.suzaoimforandroid.model.chat.msgbody;

import java.io.Serializable;

public class MsgBodyBase implements Serializable {
}
