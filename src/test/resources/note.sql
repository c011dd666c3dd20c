-- Test schema beside the example's customer table: every column type the DAO binds.
create table note (id number(10) primary key, title varchar2(40), created date,
  updated timestamp, at_time time, body clob, photo blob, owner_id number(10));
create sequence note_seq start with 100;
create alias crm_add for "com.veldaro.crm.common.database.CRMDaoSupportTest.add";
