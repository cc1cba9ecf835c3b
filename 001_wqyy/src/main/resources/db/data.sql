-- wqyy reference and demo data. Every statement is idempotent: it runs at each start.
SELECT 1;
