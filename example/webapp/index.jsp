<%@ page contentType="text/plain;charset=UTF-8"
    import="com.veldaro.crm.common.waf.ComponentFactory,com.veldaro.crm.common.database.*" %><%
  // the customers whose name holds the request parameter "name"; all of them without it
  IOperateDB dao = (IOperateDB) ComponentFactory.getBean("dao");
  out.println(BeanChangeEXT.change(dao.selectByDefine("customerByName", request)));
%>
