/*
 * A lighter privacy-policy response with public fields whose nested Obj keeps only privContent;
 * code uses the same three constants as AdConfigModel.
 */
package com.quamedex.yjhtub.kbdwry.entity;

public class PolicyModel {

    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    public int code; //200:成功查到 1:用户已存在 0:错误
    public String msg;
    public Obj obj;

    public static class Obj{
        public String privContent;
    }

}
