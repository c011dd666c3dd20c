-- The example's customer table. H2 (Oracle mode) runs this at every new connection
-- (INIT on the URL): the table is made once, and rows 1-4 are written back as given.
create table if not exists customer (id number(10) primary key, name varchar2(40),
  code varchar2(10), type varchar2(10), owner_id number(10));
merge into customer key (id) values (1, 'Bob', 'a', 'retail', 1);
merge into customer key (id) values (2, 'Olga', 'b', 'retail', 2);
merge into customer key (id) values (3, 'Tom', 'c', 'company', 1);
merge into customer key (id) values (4, 'Joan', 'a', 'company', 3);
