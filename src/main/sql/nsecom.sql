-- Schema and seed rows of the nsecom store; load with:
--   psql -h 127.0.0.1 -U postgres -d test -f src/main/sql/nsecom.sql
-- Loading it again drops the tables and starts from the seed rows.
DO $$
BEGIN
  IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'netstorm') THEN CREATE ROLE netstorm LOGIN; END IF;
  IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'dbuser') THEN CREATE ROLE dbuser LOGIN; END IF;
END $$;

DROP TABLE IF EXISTS nsecom_prod, nsecom_availability, nsecom_cart, nsecom_order, purchaseorder, NDTestLab;

CREATE TABLE nsecom_prod (
  prodid      VARCHAR(32) PRIMARY KEY,
  upc         VARCHAR(32) NOT NULL,
  name        VARCHAR(64) NOT NULL,
  image       VARCHAR(128),
  price       NUMERIC(10,2),
  description VARCHAR(256),
  quantity    INTEGER
);

CREATE TABLE nsecom_availability (
  upc      VARCHAR(32) PRIMARY KEY,
  quantity INTEGER NOT NULL
);

CREATE TABLE nsecom_cart (
  cartid   VARCHAR(64) NOT NULL,
  prodid   VARCHAR(32),
  upc      VARCHAR(32),
  quantity INTEGER,
  added    TIMESTAMP
);

CREATE TABLE nsecom_order (
  cartid   VARCHAR(64),
  ordernum INTEGER,
  ordered  TIMESTAMP
);

CREATE TABLE purchaseorder (
  id       VARCHAR(32),
  name     VARCHAR(64),
  quantity INTEGER,
  price    NUMERIC(10,2)
);

CREATE TABLE NDTestLab (
  seq     SERIAL PRIMARY KEY,
  name    VARCHAR(64) DEFAULT 'Marlowe',
  id      VARCHAR(32),
  created TIMESTAMP DEFAULT now()
);

GRANT SELECT, INSERT, UPDATE, DELETE ON nsecom_prod, nsecom_availability, nsecom_cart, nsecom_order TO netstorm, dbuser;
GRANT SELECT, INSERT, UPDATE, DELETE, TRUNCATE ON purchaseorder TO netstorm, dbuser;
GRANT SELECT, INSERT, UPDATE, DELETE ON NDTestLab TO netstorm, dbuser;
GRANT USAGE, SELECT ON SEQUENCE ndtestlab_seq_seq TO netstorm, dbuser;

INSERT INTO nsecom_prod VALUES
  ('P1001', 'JeansUPC11111', 'jeans',  'jeans.png',  45.50, 'Blue denim jeans', 20),
  ('P1002', 'JeansUPC22222', 'jeans',  'jeans.png',  39.99, 'Slim fit jeans', 20),
  ('P3021', 'JeansUPC33333', 'jeans',  'jeans.png',  59.00, 'Stretch jeans', 20),
  ('P2001', 'PantsUPC11111', 'pants',  'pants.png',  30.00, 'Cotton pants', 20),
  ('P4123', 'PantsUPC22222', 'pants',  'pants.png',  35.00, 'Cargo pants', 20),
  ('P5001', 'ShirtUPC11111', 'shirts', 'shirts.png', 25.00, 'Formal shirt', 20),
  ('P5002', 'ShirtUPC22222', 'shirts', 'shirts.png', 22.50, 'Casual shirt', 20);

INSERT INTO nsecom_availability SELECT upc, quantity FROM nsecom_prod;
